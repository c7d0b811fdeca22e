package cn.dravato.fang.util;

import java.util.ArrayList;
import java.util.List;

public class LoanCalculator {
	/**
	 * 等额本金每月还款额列表，末项为还款总额
	 * @param loanAmount 贷款总额
	 * @param rate 贷款年利率
	 * @param year 贷款年数
	 * @return
	 */

	public static List<Double> buildRepaymentPlan(double loanAmount, double rate, int year ){
		// months is the number of monthly payments; year 0 makes it 0 and the list holds only the
		// total 0.0.
		int months =  year * 12;
		// Converts an annual rate given in percent to a monthly fraction: rate 4.9 gives 4.9 * 10
		// / 12 * 0.001 ≈ 0.0040833.
		double monthlyRate = (rate * 10 / 12) * 0.001;
		List<Double> list = new ArrayList<Double>();
		Double totalPrice = 0D;
		for(int i=1; i< months+1; i++) {
			//等额本金计算公式：每月还款额=（本金/还款月数）+（本金-累计已还本金）x月利率				
			Double price = ((loanAmount  -  (i - 1) * loanAmount / months) * monthlyRate) + (loanAmount / months);
			list.add(price);
			
			totalPrice += price;
		}
		// The total goes at index months, after the monthly amounts, and only the total is rounded to
		// two decimals.
		list.add(months, round(totalPrice, 2));

		return list;
    }

	/**
	 * 还款总额：loanType 为 0 时按等额本息，否则按等额本金
	 * @param loanType 贷款类型
	 * @param loanAmount 贷款总额
	 * @param rate 贷款年利率
	 * @param year 贷款年限
	 * @return
	 */

	public static double calcPayment(
			int loanType, double loanAmount, double rate, int year) {
		double ret;
		// Equal-instalment total: monthly payment times year * 12 months. A rate of 0 divides zero
		// by zero and gives NaN.
		if (loanType == 0) {
			ret = loanAmount * rate / 1200
					* Math.pow((rate / 1200 + 1), year * 12) * year * 12.0
					/ ((Math.pow((rate / 1200 + 1), year * 12)) - 1);

		} else {
			// Equal-principal total: principal plus interest summed over a linearly shrinking
			// balance, i.e. P * r/1200 * (n + 1) / 2 + P.
			ret = loanAmount * rate / 1200 * (year * 12 + 1) / 2 + (loanAmount);
		}
		return ret;
	}

	/**
	 * Types 0 and 2 step the factor by area at 90 and 140 (1, 1.5, 3); type 1 and any other type
	 * always get 3.
	 */
	public static double getRateFactor(int type, double area) {
		double rateFactor = 1;//默认无折扣。
		switch (type) {
			case 0:                        //商业贷款
				if (area < 90) {
					rateFactor = 1;
				} else if (area >= 90 && area < 140) {
					rateFactor = 1.5;
				} else {
					rateFactor = 3;
				}
				break;
			case 1:
				//组合贷款
				rateFactor =  3;
				break;
			case 2:
				//公积金贷款
				if (area < 90) {
					rateFactor = 1;
				} else if (area >= 90 && area < 140) {
					rateFactor = 1.5;
				} else {
					rateFactor = 3;
				}
				break;
			default:
				rateFactor = 3;
				break;
		}
		return rateFactor;
	}

	/**
	 * Half-up rounding to scale decimals, e.g. round(2.345, 2) = floor(234.5 + 0.5) / 100 = 2.35;
	 * negative halves round toward positive infinity.
	 */
	public static Double round(double d,int scale){
		Double round=null;
		try {
			round = (Math.floor(d*Math.pow(10, scale)+0.5)/Math.pow(10, scale));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return round;
	}
}
