/*
 * Holds the fields of a payment request as strings, each starting empty so an untouched field
 * reads as an empty string rather than null. Every field except salt is public, so it can be set
 * directly or through its setter; salt is reachable only through getSalt and setSalt. No method
 * here computes or checks secureHash; it is only stored.
 */
package com.company.incartoo.model;

public class MobiCashModel
{

    /**
     * setMerchantID writes this capitalised field, whose name differs from the parameter only in
     * case.
     */
    public String MerchantID = "";

    public String password = "";

    public String amount = "";

    public String currency = "";

    public String billRef = "";

    private String salt = "";

    public String transactionDetail = "";

    public String secureHash = "";

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBillRef() {
        return billRef;
    }

    public void setBillRef(String billRef) {
        this.billRef = billRef;
    }

    public String getTransactionDetail() {
        return transactionDetail;
    }

    public void setTransactionDetail(String transactionDetail) {
        this.transactionDetail = transactionDetail;
    }

    public String getSecureHash() {
        return secureHash;
    }

    public void setSecureHash(String secureHash) {
        this.secureHash = secureHash;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
