/*
 * Holds the full description of one loan product as text fields plus a numeric Id, with a getter
 * and setter for each. Nothing is parsed, checked or derived, so amounts, rates, fees and limits
 * keep exactly the text that was stored.
 */
package cn.ixmeren.welvavio.models;

public class FinanceDetailsBean {

    /**
     * Fields use capitalized names while the accessors use camel case, so code that reads fields
     * by name sees AgeLimit, not ageLimit.
     */
    private String AgeLimit;
    private String AppLoan;
    private String CollectFees;
    /**
     * Id is the only non-text field and reads 0 until setId is called, which cannot be told apart
     * from a real id of 0.
     */
    private int Id;
    private String LoanAmount;
    private String LoanInterest;
    private String LoanType;
    private String LoanYear;
    private String Remark;
    private String RepaymentMethod;
    private String RequiredMaterials;
    private String Title;

    public String getLoanInterest() {
        return LoanInterest;
    }

    public void setLoanInterest(String loanInterest) {
        // The assignment needs no this. because the lowercase parameter differs from the
        // capitalized field. Giving the parameter the field's exact name would turn this into a
        // self-assignment that leaves the field unchanged, and every setter in the class follows
        // this pattern.
        LoanInterest = loanInterest;
    }

    public String getRequiredMaterials() {
        return RequiredMaterials;
    }

    public void setRequiredMaterials(String requiredMaterials) {
        RequiredMaterials = requiredMaterials;
    }

    public String getCollectFees() {
        return CollectFees;
    }

    public void setCollectFees(String collectFees) {
        CollectFees = collectFees;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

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
}
