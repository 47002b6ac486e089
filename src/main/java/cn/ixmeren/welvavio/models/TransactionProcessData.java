/*
 * Holds one property transaction record as plain fields, each with a getter and setter pair, and
 * adds no validation, conversion or derived values. Callers fill it through the setters and read
 * it back through the getters. No other code in the class reads or changes the state.
 */
package cn.ixmeren.welvavio.models;

public class TransactionProcessData {

    private String Id;
    private String HouseId;
    private String EstateName;
    private String Region;
    private String Section;
    private String RoomNum;
    /**
     * Room, Hall, Toilet and Balcony are ints that stay 0 until set, so an unset count cannot be
     * told apart from a real zero.
     */
    private int Room;
    private int Hall;
    private int Toilet;
    private int Balcony;
    /**
     * Size is an int, while HouseSize below holds a size as a String; the two are stored
     * independently and nothing here keeps them consistent.
     */
    private int Size;
    /**
     * The three time fields are raw Strings that are never parsed or format-checked, so ordering
     * or comparing them depends on whatever text the setters received.
     */
    private String CreateTime;
    private String SignTime;
    private String ModifyTime;
    private String Address;
    private String PropertyAddress;
    private String HouseSize;
    /**
     * StrikePrice is an int, so it holds whole units only and reads 0 when never set.
     */
    private int StrikePrice;
    private String BuyerPhone;
    private String BuyerName;
    private String SellerPhone;
    private String SellerName;
    /**
     * IsToService is kept as a String rather than a boolean, so any yes/no meaning has to be
     * worked out by the caller from the text.
     */
    private String IsToService;
    private String ContractNumber;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getHouseId() {
        return HouseId;
    }

    public void setHouseId(String houseId) {
        HouseId = houseId;
    }

    public String getEstateName() {
        return EstateName;
    }

    public void setEstateName(String estateName) {
        EstateName = estateName;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getRoomNum() {
        return RoomNum;
    }

    public void setRoomNum(String roomNum) {
        RoomNum = roomNum;
    }

    public int getRoom() {
        return Room;
    }

    public void setRoom(int room) {
        Room = room;
    }

    public int getHall() {
        return Hall;
    }

    public void setHall(int hall) {
        Hall = hall;
    }

    public int getToilet() {
        return Toilet;
    }

    public void setToilet(int toilet) {
        Toilet = toilet;
    }

    public int getBalcony() {
        return Balcony;
    }

    public void setBalcony(int balcony) {
        Balcony = balcony;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int size) {
        Size = size;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getSignTime() {
        return SignTime;
    }

    public void setSignTime(String signTime) {
        SignTime = signTime;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPropertyAddress() {
        return PropertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        PropertyAddress = propertyAddress;
    }

    public String getHouseSize() {
        return HouseSize;
    }

    public void setHouseSize(String houseSize) {
        HouseSize = houseSize;
    }

    public int getStrikePrice() {
        return StrikePrice;
    }

    public void setStrikePrice(int strikePrice) {
        StrikePrice = strikePrice;
    }

    public String getBuyerPhone() {
        return BuyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        BuyerPhone = buyerPhone;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String buyerName) {
        BuyerName = buyerName;
    }

    public String getSellerPhone() {
        return SellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        SellerPhone = sellerPhone;
    }

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String sellerName) {
        SellerName = sellerName;
    }

    /**
     * Returns the raw String unchanged despite the is-style name, so a field that was never set
     * yields null rather than false.
     */
    public String isIsToService() {
        return IsToService;
    }

    public void setIsToService(String isToService) {
        IsToService = isToService;
    }

    public String getContractNumber() {
        return ContractNumber;
    }

    public void setContractNumber(String contractNumber) {
        ContractNumber = contractNumber;
    }
}
