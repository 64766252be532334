/*
 * Holds two static formulas on plain doubles and a main that runs them with fixed inputs. bx
 * returns the level monthly payment, the total paid and the interest for an annuity schedule. bj
 * returns one month's payment under equal principal repayment, plus the principal repaid before
 * that month. main prints bj for months 0 to 239, which matches 20 years.
 */
package com.orange.ahhuipeople.fangdaijisuanqi;

import java.util.HashMap;
import java.util.Map;

public class Jsuan1 {

	public static void main(String[] args) {
		 double zong=350000;
		 double nian=20;
		 double lilv=5.458333;
         bx(zong, nian,
                       lilv);
         for(int i=0;i<240;i++){
        	 Map<String, Double> bj = bj(zong, nian,
                     lilv,i);
             System.out.println("yue======="+bj.get("yue"));
             System.out.println("yihuan======="+bj.get("yihuan"));
         }
           

}

//等额本息
public static Map<String, Object> bx(double zong,
                                                         double nian, double lilv) {
           // Result keys are yuegong for the monthly payment, zong for the total paid and xi for
           // the total minus principal.
           Map<String, Object> map = new HashMap<String, Object>();
           double y = lilv / 100 / 12;
           double jjj = zong * y;//月利息
           // a1 is (1 + y) raised to the number of months, and the payment is zong·y·a1/(a1 − 1).
           // A zero lilv makes y 0 and a1 1, so the division is 0/0 and every value comes out NaN.
           double a1 = Math.pow((y + 1), nian * 12);
           jjj=jjj * a1;
           jjj=jjj / (a1 - 1);//月供
           double zj = jjj * nian * 12;//总金额
           double xi = zj - zong;
           map.put("yuegong",jjj);
           map.put("zong", zj);
           map.put("xi", xi);
           return map;
}


//等额本金
public static Map<String,Double> bj(double zong,
                                                 double nian, double lilv,double month) {
    // month counts the months already paid, starting at 0, so month 0 has no principal repaid yet.
    double yue = nian * 12;//总月份
	 double y = lilv / 100 / 12;//月利率
	 double lh = month * zong / yue;//已还本金
   Map<String,Double> map = new HashMap<String, Double>();
           // The payment is equal principal plus interest on the balance still owed. With zong
           // 240000, nian 20 and lilv 6, month 0 gives 1000 + 240000 × 0.005 = 2200 and month 1
           // gives 1000 + 239000 × 0.005 = 2195.
           map.put("yue", zong / yue + (zong - lh) * y);
           map.put("yihuan", lh);
           return map;
}
}
