/*
 * Holds four count fields, TradeNum, TrustNum, BidNum and BookingNum, as Strings with plain
 * accessors. Nothing here parses, checks or totals them, and unset values stay null.
 */
package cn.ixmeren.welvavio.models;

public class UserIndexData  {

    private String TradeNum;
    private String TrustNum;
    private String BidNum;
    private String BookingNum;

    public String getTradeNum() {
        return TradeNum;
    }

    public void setTradeNum(String TradeNum) {
        this.TradeNum = TradeNum;
    }

    public String getTrustNum() {
        return TrustNum;
    }

    public void setTrustNum(String TrustNum) {
        this.TrustNum = TrustNum;
    }

    public String getBidNum() {
        return BidNum;
    }

    public void setBidNum(String BidNum) {
        this.BidNum = BidNum;
    }

    public String getBookingNum() {
        return BookingNum;
    }

    public void setBookingNum(String BookingNum) {
        this.BookingNum = BookingNum;
    }
}
