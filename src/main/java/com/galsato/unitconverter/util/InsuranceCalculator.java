/*
 * Salary and tax arithmetic. calculateIncomeTax applies the progressive TAX_BRACKETS table to
 * salary minus the model's staff contributions and starting salary. calculateInsuranceItems builds
 * staff and company breakdowns on top of it, and calculateGrossFromNet walks the same table
 * backwards before handing off to InsuranceModel.grossFromNet. calculateServiceTax and
 * calculateGrossSalary form a separate pair with their own fixed thresholds.
 */
package com.galsato.unitconverter.util;

import android.util.Log;

import com.galsato.unitconverter.model.BodyMeasurements;
import com.galsato.unitconverter.model.InsuranceModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InsuranceCalculator {
    /**
     * Each row is {upper bound of taxable income, rate, quick deduction}, and tax = taxable × rate
     * − deduction. Rows ascend and the last is open-ended, which both lookups depend on. For
     * example, 3000 falls in row 2: 3000 × 0.1 − 105 = 195.
     */
    private final static double[][] TAX_BRACKETS = new double[][]{
            {1500, 0.03, 0}, //1
            {4500, 0.1, 105},//2
            {9000, 0.2, 555},//3
            {35000, 0.25, 1005},//4
            {55000, 0.3, 2755},//5
            {80000, 0.35, 5505},//6
            {Double.MAX_VALUE, 0.45, 13505}//7
    };

    public static BodyMeasurements[] calculateInsuranceItems(double salary, InsuranceModel model) {
        // The base is capped at three times model.getLastAverageSalary(). With an average of 5000,
        // a salary of 20000 is assessed on 15000, while 12000 is assessed on itself.
        double contributionBase = salary > 3 * model.getLastAverageSalary() ? 3 * model.getLastAverageSalary() : salary;//缴纳基数
        double contributionsStaff = model.calculateContribution(salary, 0);
        double incomeTax = calculateIncomeTax(salary, model);
        //针对员工
        BodyMeasurements itemsStaff = new BodyMeasurements(
                0,
                salary,
                incomeTax,
                salary - contributionsStaff - incomeTax,
                contributionBase * model.getPensionInsurance(),
                contributionBase * model.getMedicalInsurance(),
                contributionBase * model.getUnemployedInsurance(),
                contributionBase * model.getWorkInjuryInsurance(),
                contributionBase * model.getFertilityInsurance(),
                contributionBase * model.getProvidentFund()
        );
        //针对公司
        BodyMeasurements itemsCompany = new BodyMeasurements(
                1,
                salary,
                incomeTax,
                salary - contributionsStaff - incomeTax,
                contributionBase * model.getPensionInsuranceCompany(),
                contributionBase * model.getMedicalInsuranceCompany(),
                contributionBase * model.getUnemployedInsuranceCompany(),
                contributionBase * model.getWorkInjuryInsuranceCompany(),
                contributionBase * model.getFertilityInsuranceCompany(),
                contributionBase * model.getProvidentFund()
        );
        // Index 0 is the staff breakdown and index 1 the company one; both carry the same salary,
        // tax and net figures.
        return new BodyMeasurements[]{itemsStaff, itemsCompany};
    }

    /**
     * 计算劳务报酬应纳税所得额、税率和速算扣除数
     *
     * @param income 劳务报酬
     * @return BigDecimal[0]应纳税所得额
     * BigDecimal[1]适用税率
     * BigDecimal[2]速算扣除数
     * BigDecimal[3]应纳税额
     */
    public static BigDecimal[] calculateServiceTax(int income) {
        // Examples: income 3000 gives taxable 2200 at 20%, so tax is 440. Income 30000 gives
        // taxable 24000 at 30%, so tax is 7200 − 2000 = 5200.
        int taxableIncome, quickDeduction;
        double taxRate;
        //计算应纳税所得额
        if (income <= 800) {
            taxableIncome = 0;
        } else if (income <= 4000) {
            taxableIncome = income - 800;
        } else {
            // Above 4000 a flat 20% is deducted, and the int cast truncates, so 4001 × 0.8 =
            // 3200.8 becomes 3200.
            taxableIncome = (int) (income * 0.8);
        }
        //计算税率、速算扣除数
        if (taxableIncome <= 20000) {
            taxRate = 0.20;
            quickDeduction = 0;
        } else if (taxableIncome <= 50000) {
            taxRate = 0.30;
            quickDeduction = 2000;
        } else {
            taxRate = 0.40;
            quickDeduction = 7000;
        }
        //计算应纳税额
        double tax = taxableIncome * taxRate - quickDeduction;
        // The order is taxable income, rate, quick deduction, tax. stripTrailingZeros can leave a
        // negative scale, so 440.0 prints as 4.4E+2 with toString and needs toPlainString to show
        // plain digits.
        return new BigDecimal[]{
                BigDecimal.valueOf(taxableIncome).stripTrailingZeros(),
                BigDecimal.valueOf(taxRate).stripTrailingZeros(),
                BigDecimal.valueOf(quickDeduction).stripTrailingZeros(),
                BigDecimal.valueOf(tax).stripTrailingZeros()
        };
    }

    /**
     * 税前工资计算应扣个人所得税
     *
     * @param salary 税前工资
     */
    public static double calculateIncomeTax(double salary, InsuranceModel model) {
        double taxableIncome = salary - model.calculateContribution(salary, 0) - model.getTaxationStartingSalary();
        // Zero or negative taxable income owes nothing. Otherwise the first row whose bound
        // exceeds it applies: taxable 1500 is not below 1500, so it uses row 2, giving 1500 × 0.1
        // − 105 = 45, which equals row 1's 1500 × 0.03.
        if (taxableIncome <= 0) return 0;
        for (int i = 0; i < TAX_BRACKETS.length; i++) {
            double[] bracket = TAX_BRACKETS[i];
            if (taxableIncome < bracket[0]) {
                return taxableIncome * bracket[1] - bracket[2];
            }
        }

        // Reached only for a NaN or infinite taxableIncome, since every finite value is below
        // Double.MAX_VALUE.
        return 0;
    }

    /**
     * 净工资计算税前工资
     */
    public static BigDecimal calculateGrossSalary(int afterTax) {
        double presalary;
        // Inverts calculateServiceTax above 4000, where net = gross − tax. Thresholds are nets at
        // the bracket edges: gross 25000 nets 21000 and gross 62500 nets 49500. The divisors are 1
        // − 0.8 × rate.
        if (afterTax >= 49500) {
            presalary = (afterTax - 7000) / (1 - 0.8 * 0.4);
        } else if (afterTax >= 21000) {
            presalary = (afterTax - 2000) / 0.76d;
        } else if (afterTax >= 3360) {
            presalary = afterTax / 0.84d;
        } else if (afterTax >= 800) {
            // Between nets of 800 and 3360, solving gross − (gross − 800) × 0.2 = net gives gross
            // = 1.25 × net − 200. Net 3360 gives 4000, the same result as the next branch (3360 /
            // 0.84).
            presalary = afterTax * 5 / 4.0 - 200;
        } else {
            presalary = 0d;
        }
        return BigDecimal.valueOf(presalary);
    }

    /**
     * 根据税后的薪资计算税前的薪资
     *
     * @param afterTax 税后工资
     */
    public static double calculateGrossFromNet(double afterTax, InsuranceModel model) {
        List<Double> lists = new ArrayList<Double>();
        // lists[k] holds the net at the top of row k−1 and is paired with row k's rate. lists[0]
        // is the starting salary plus 16, 3516 at the default 3500.
        double base = model.getTaxationStartingSalary() + 16;
        lists.add(base);
        for (int i = 0; i < TAX_BRACKETS.length; i++) {
            if (TAX_BRACKETS[i][0] != Double.MAX_VALUE) {
                // This is the net after contributions at a row's upper edge: bound + starting −
                // tax at the bound. With starting 3500, row 1 gives 1500 + 3500 − 45 = 4955.
                double res = (TAX_BRACKETS[i][0]) + model.getTaxationStartingSalary() - (TAX_BRACKETS[i][0] * TAX_BRACKETS[i][1] - TAX_BRACKETS[i][2]);
                Log.i("SalaryCalculator", "taxUp---> " + res);
                lists.add(res);
            }
        }
        double incomeAfterContributions = 0d;

        for (int i = 0; i < lists.size(); i++) {

            // The scan runs from the highest threshold down, and the first one afterTax exceeds
            // selects the row to invert. With starting 3500, net 5000 exceeds 4955 and uses row 2:
            // (5000 − 105 − 350) / 0.9 = 5050, whose tax is 1550 × 0.1 − 105 = 50.
            int reverseNum = lists.size() - i - 1;
            double taxRate = TAX_BRACKETS[reverseNum][1];
            double quickDeduction = TAX_BRACKETS[reverseNum][2];
            double top = lists.get(reverseNum);
            if (afterTax > top) {
                incomeAfterContributions = (afterTax - quickDeduction - model.getTaxationStartingSalary() * taxRate) / (1 - taxRate);
                break;
            }
        }

        // At or below lists[0] no row matches, so the result stays 0 and afterTax passes through
        // unchanged.
        if (incomeAfterContributions != 0d) {
            afterTax = incomeAfterContributions;
        }
        return model.grossFromNet(afterTax);
    }
}
