/*
 * Records microphone audio to a caller-set file as 3GPP with AMR narrowband encoding. Callers set
 * the file, call start, then stop or discard; recorder is non-null only while a MediaRecorder is
 * held, and recording tells stop whether MediaRecorder.stop may be called.
 */
package com.galsato.unitconverter.media;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
  private MediaRecorder recorder;
  public boolean recording = false;
  public File outputFile;

  public float getAmplitude() {
    if (recorder != null) {
      try {
        return recorder.getMaxAmplitude();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
      return 0;
    } else {
      // With no recorder held, the method returns a fixed 5 rather than 0.
      return 5;
    }
  }

  public void setOutputFile(File file) {
    outputFile = file;
  }

  public boolean start() {
    if (outputFile == null) {
      return false;
    }

    try {
      recorder = new MediaRecorder();
      // MediaRecorder needs this order of setters before prepare and start; a different order
      // throws IllegalStateException.
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
      recorder.setOutputFile(outputFile.getAbsolutePath());
      recorder.prepare();
      recorder.start();
      recording = true;
      return true;
    } catch (IOException ioe) {
      recorder.reset();
      recorder.release();
      recorder = null;
      recording = false;
      ioe.printStackTrace();
    } catch (IllegalStateException e) {
      stop();
      recording = false;
      e.printStackTrace();
    }
    return false;
  }

  public void stop() {
    if (recorder != null) {
      // stop is only called after a successful start; release always runs, also when stop throws.
      if (recording) {
        try {
          recorder.stop();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      recorder.release();
      recorder = null;
      recording = false;
    }
  }

  public void discard() {
    stop();
    if (outputFile != null) {
      // Clearing the file makes later start calls return false until a new file is set.
      outputFile.delete();
      outputFile = null;
    }
  }
}
