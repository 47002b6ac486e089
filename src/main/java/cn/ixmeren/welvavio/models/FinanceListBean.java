/*
 * Holds a smaller set of loan fields than FinanceDetailsBean, each with a getter and setter. It
 * also supplies a static data-binding adapter that chooses an ImageView background from a
 * loan-type string. The adapter uses no instance state; it reads only the string it is given.
 */
package cn.ixmeren.welvavio.models;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welvavio.R;

public class FinanceListBean {

    private String AgeLimit;
    private String AppLoan;
    private int Id;
    private String LoanAmount;
    private String LoanType;
    private String LoanYear;
    private String RepaymentMethod;
    private String Title;
    /**
     * LoanInterest starts with a fixed text value instead of null, so getLoanInterest returns that
     * text until setLoanInterest replaces it. Passing null through the setter removes the default.
     */
    private String LoanInterest = "评估总价*70%";

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLoanAmount() {
        return LoanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        LoanAmount = loanAmount;
    }

    public String getLoanType() {
        return LoanType;
    }

    public void setLoanType(String loanType) {
        LoanType = loanType;
    }

    public String getLoanYear() {
        return LoanYear;
    }

    public void setLoanYear(String loanYear) {
        LoanYear = loanYear;
    }

    public String getRepaymentMethod() {
        return RepaymentMethod;
    }

    public void setRepaymentMethod(String repaymentMethod) {
        RepaymentMethod = repaymentMethod;
    }

    public String getAppLoan() {
        return AppLoan;
    }

    public void setAppLoan(String appLoan) {
        AppLoan = appLoan;
    }

    public String getAgeLimit() {
        return AgeLimit;
    }

    public void setAgeLimit(String ageLimit) {
        AgeLimit = ageLimit;
    }

    public String getLoanInterest() {
        return LoanInterest;
    }

    public void setLoanInterest(String loanInterest) {
        LoanInterest = loanInterest;
    }

    /**
     * Data binding calls this method for views whose layout binds a String value to the
     * backgroundResource attribute. It replaces the view's background rather than its image
     * content.
     */
    @BindingAdapter("backgroundResource")
    public static void setIcon(ImageView img, String loadtype){
        // Null and empty strings both take the outer else and get icon_loan_dai. Any text that is
        // not one of the five exact labels gets the same icon through the inner else.
        if (!TextUtils.isEmpty(loadtype)){
            // Matching uses equals, so it is exact and case-sensitive: "房贷" selects
            // icon_loan_fang, while "房贷 " with a trailing space falls through to icon_loan_dai.
            if (loadtype.equals("车贷")){
                img.setBackgroundResource(R.mipmap.icon_loan_che);
            }else if (loadtype.equals("房贷")){
                img.setBackgroundResource(R.mipmap.icon_loan_fang);
            }else if (loadtype.equals("消费贷")){
                img.setBackgroundResource(R.mipmap.icon_loan_xiao);
            }else if (loadtype.equals("保单贷")){
                img.setBackgroundResource(R.mipmap.icon_loan_bao);
            }else if (loadtype.equals("信用贷")){
                img.setBackgroundResource(R.mipmap.icon_loan_xin);
            }else {
                img.setBackgroundResource(R.mipmap.icon_loan_dai);
            }
        }else {
            img.setBackgroundResource(R.mipmap.icon_loan_dai);
        }


    }

}
