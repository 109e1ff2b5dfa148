package com.galsato.unitconverter.util;

import com.galsato.unitconverter.model.InstallmentModel;

/**
 * 贷款计算工具
 */
public class LoanCalculator {
    /**
     * 计算分期还款详情
     */
    public static InstallmentModel calculateInstallment(double _amount, double interestRate, int mCountYear, int method){
        // Terms over 100 years or under 1 return null, and callers must check for it.
        if(mCountYear>100 || mCountYear<1) {
            return null;
        }
        double monthInterestRate = interestRate / 12;//月利率
        double[] monthInterests = new double[mCountYear * 12];//月还款数
        //0：等额本金，其它：等额本息
        double monthTotalRepayment;
        // For method 0 this holds only the fixed monthly principal, not a payment. The annuity
        // branch holds the full monthly payment.
        if (method == 0) {
            //每月还款本金
            double monthIncrement = _amount / (double) (mCountYear * 12);

            monthTotalRepayment = monthIncrement;
        } else {
            // Example: 120000 at 6% (0.06) for 1 year gives r = 0.005 and n = 12, so the payment
            // is 600 × 1.06168 / 0.06168 ≈ 10328.
            double monthTotalRepayment2 = mCountYear * 12;//月数
            //月供=贷款金额*月利息*（1+月利息）^期数/[（1+月利息）^期数－1]
            //月利息基数
            double monthInterestExp11 = 1 + monthInterestRate;
            //指数 -> 分母
            double d2 = Math.pow(monthInterestExp11, monthTotalRepayment2) - 1;
            //月还款金额；零利率时为本金平摊
            monthTotalRepayment = d2 == 0 ? _amount / monthTotalRepayment2
                    : _amount * monthInterestRate * Math.pow(monthInterestExp11, monthTotalRepayment2) / d2;
        }

        double sum = 0;
        if (method == 0) {
            double monthIncrement = _amount / (double) (mCountYear * 12);
            for (int i = 0; i < monthInterests.length; i++) {
                //剩余本金
               double payMonth = _amount - monthIncrement * i ;
                //计算每月还款额
                sum += monthInterests[i] = payMonth * monthInterestRate + monthIncrement;
            }
        } else {
            sum = monthTotalRepayment * (mCountYear * 12);
            for (int i = 0; i < monthInterests.length; i++) {
                monthInterests[i] = monthTotalRepayment;
            }
        }

        double totalInterest = sum - _amount;
        return new InstallmentModel(_amount, mCountYear, interestRate, 0, sum, totalInterest, monthTotalRepayment, monthInterests[0], monthInterests);
    }
}
