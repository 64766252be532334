/*
 * Maps a bank card lookup reply: a status code and a nested data object holding the bank name,
 * card number, card length, card name, prefix digits and card type, as the sample in the class
 * comment shows. Both levels are plain holders with setters and getters and no checks.
 */
package com.orange.anhuipeople.bean.mine;

public class BankCarInfo {

    /**
     * data : {"bankname":"中国建设银行","banknum":"1234567890","cardlength":16,"cardname":"龙卡储蓄卡(借记卡)","cardprefixnum":"622582","cardtype":"DC"}
     * status : 200
     */

    private DataEntity data;
    /**
     * A primitive int, so it reads 0 when never set; nothing in this class checks which codes mean
     * success.
     */
    private int status;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataEntity getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Static, so it is built without an outer BankCarInfo instance; getData() returns null until
     * setData is called, and chaining a getter on it then throws NullPointerException.
     */
    public static class DataEntity {
        /**
         * bankname : 中国建设银行
         * banknum : 1234567890
         * cardlength : 16
         * cardname : 龙卡储蓄卡(借记卡)
         * cardprefixnum : 622582
         * cardtype : DC
         */

        private String bankname;
        private String banknum;
        private int cardlength;
        private String cardname;
        /**
         * The prefix digits are kept as a String, so leading zeros survive, unlike the int
         * cardlength.
         */
        private String cardprefixnum;
        private String cardtype;


        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public void setBanknum(String banknum) {
            this.banknum = banknum;
        }

        public void setCardlength(int cardlength) {
            this.cardlength = cardlength;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public void setCardprefixnum(String cardprefixnum) {
            this.cardprefixnum = cardprefixnum;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        public String getBankname() {
            return bankname;
        }

        public String getBanknum() {
            return banknum;
        }

        public int getCardlength() {
            return cardlength;
        }

        public String getCardname() {
            return cardname;
        }

        public String getCardprefixnum() {
            return cardprefixnum;
        }

        public String getCardtype() {
            return cardtype;
        }
    }

}
