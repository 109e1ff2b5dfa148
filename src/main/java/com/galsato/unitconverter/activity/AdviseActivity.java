/*
 * Collects written feedback. On submit, text that is shorter than minLength after trimming is
 * rejected with a toast; otherwise the text is passed to Analytics.trackAdvise, the user is
 * thanked, and the screen goes back one second later. The same minLength fills both the hint and
 * the error message, so the two always agree.
 */
package com.galsato.unitconverter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galsato.unitconverter.R;
import com.galsato.unitconverter.util.Analytics;

public class AdviseActivity extends BaseActivity implements View.OnClickListener{

    private EditText contentEdit;
    private Button submitButton;

    /**
     * Measured with String.length() on the trimmed text, so surrounding spaces do not count.
     */
    private int minLength = 20;

    private Handler handler = new Handler();

    private void initViews(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.bt_back_selector);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.advise);

        contentEdit = (EditText) findViewById(R.id.et_content);
        String hintText = getString(R.string.advise_prompt)+String.format(getString(R.string.least_characters_prompt),minLength);
        contentEdit.setHint(hintText);

        submitButton = (Button) findViewById(R.id.bt_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.bt_submit:
                String content = contentEdit.getText().toString().trim();
                String prompt = String.format(getString(R.string.least_characters_prompt),minLength);
                // Example: "  great app  " trims to 9 characters, below 20, so only the prompt
                // toast is shown and nothing is tracked.
                if(TextUtils.isEmpty(content) || content.length()<minLength){
                    Toast.makeText(this,prompt,Toast.LENGTH_SHORT).show();
                    return;
                }
                Analytics.trackAdvise(content);
                Toast.makeText(this,R.string.thanks_title,Toast.LENGTH_SHORT).show();
                // The one-second delay keeps the thanks toast in view before leaving; the Handler
                // was created with the activity on the main thread, so the runnable runs there.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                },1000);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise);
        initViews();
    }

}
