/*
 * Builds an InstallmentModel for a loan, with one payment per month for years × 12 months. Method
 * 0 repays equal principal each month plus interest on the remaining balance. Any other method
 * uses one fixed annuity payment.
 */
package com.galsato.unitconverter.util;

import com.galsato.unitconverter.model.InstallmentModel;

/**
 * 贷款计算工具
 */
public class LoanCalculator {
    /**
     * 计算分期还款详情
     */
    public static InstallmentModel calculateInstallment(double amount, double interestRate, int years, int method){
        // Terms over 100 years or under 1 return null, and callers must check for it.
        if(years>100 || years<1) {
            return null;
        }
        // interestRate is used as an annual fraction, so 0.06 gives 0.005 a month.
        double monthInterestRate = interestRate / 12;//月利率
        double[] monthlyPayments = new double[years * 12];//月还款数
        //0：等额本金，其它：等额本息
        double monthTotalRepayment;
        if (method == 0) {
            //每月还款本金
            double monthlyPrincipal = amount / (years * 12);

            monthTotalRepayment = monthlyPrincipal;
        } else {
            double months = years * 12;//月数
            //月供=贷款金额*月利息*（1+月利息）^期数/[（1+月利息）^期数－1]
            //月利息基数
            double onePlusRate = 1 + monthInterestRate;
            //指数 -> 分母
            double denominator = Math.pow(onePlusRate, months) - 1;
            //月还款金额；零利率时为本金平摊
            monthTotalRepayment = denominator == 0 ? amount / months
                    : amount * monthInterestRate * Math.pow(onePlusRate, months) / denominator;
        }

        double sum = 0;
        if (method == 0) {
            double monthlyPrincipal = amount / (years * 12);
            for (int i = 0; i < monthlyPayments.length; i++) {
                //剩余本金
               double remainingPrincipal = amount - monthlyPrincipal * i ;
                //计算每月还款额
                sum += monthlyPayments[i] = remainingPrincipal * monthInterestRate + monthlyPrincipal;
            }
        } else {
            sum = monthTotalRepayment * (years * 12);
            for (int i = 0; i < monthlyPayments.length; i++) {
                monthlyPayments[i] = monthTotalRepayment;
            }
        }

        double totalInterest = sum - amount;
        // For method 0, monthTotalRepayment holds only the monthly principal, while
        // monthlyPayments[0] holds the first full payment.
        return new InstallmentModel(amount, years, interestRate, 0, sum, totalInterest, monthTotalRepayment, monthlyPayments[0], monthlyPayments);
    }
}
