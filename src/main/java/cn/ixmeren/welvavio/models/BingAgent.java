/*
 * Pairs a binding flag with an optional agent record. The outer class holds a boolean and a nested
 * static AgentBean. getAgent returns whatever was set, and null until then, with no lazy creation.
 * The nested class is a flat set of fields with direct getters and setters. Its numeric and
 * boolean fields are primitives, so an unset value reads as 0 or false and cannot be told apart
 * from a real zero or false.
 */
package cn.ixmeren.welvavio.models;

public class BingAgent {

    /**
     * A primitive boolean, so it reads false until setIsBinding runs.
     */
    private boolean IsBinding;
    private AgentBean Agent;

    /**
     * Named isIsBinding, not isBinding; any code that calls it or maps properties by accessor name
     * depends on this exact spelling.
     */
    public boolean isIsBinding() {
        return IsBinding;
    }

    public void setIsBinding(boolean binding) {
        IsBinding = binding;
    }

    /**
     * May be null, so callers must check before reading agent fields.
     */
    public AgentBean getAgent() {
        return Agent;
    }

    public void setAgent(AgentBean agent) {
        Agent = agent;
    }

    /**
     * Has the same simple name as cn.ixmeren.welvavio.models.AgentBean, but the fields differ: Id and
     * Score are int here, while the top-level Score is an Object. The imports decide which class a
     * file uses.
     */
    public static class AgentBean {
        /**
         * Id : 1
         * Grade :
         * "IdCardStatus": "Init",
         *        "Version": 0,
         *        "Store_Name": "",
         *        "Store_Code": "",
         *        "Address": "",
         *        "Tags": "",
         *        "RegisterTime": "1970-01-01 08:00:00",
         *        "Region": "",
         *        "WorksForCompanyId": 0,
         *        "WorksForCompanyName": "",
         *        "IsMan": true,
         *        "IsResign": false,
         *        "Turnover": 0,
         *        "IsBlack": false,
         *        "Score": 4,
         *        "CustomerNumber": 0,
         *        "GradeName": ""
         */

        private int Id;
        /**
         * Version is an int and defaults to 0, the same value the sample shows.
         */
        private int Version;
        private String Name;
        private String Phone;
        private String Picture;
        /**
         * IdCardStatus is text such as "Init" in the sample; no set of allowed values is enforced
         * here.
         */
        private String IdCardStatus;
        /**
         * Store_Name and Store_Code keep their underscores, so their accessors are getStore_Name,
         * setStore_Name and so on.
         */
        private String Store_Name;
        private String Store_Code;
        private String Address;
        private String Tags;
        /**
         * RegisterTime stays a date-time string as received; nothing here parses it.
         */
        private String RegisterTime;
        private String Region;
        /**
         * The company id is an int and reads 0 when unset; WorksForCompanyName is separate text,
         * and nothing enforces a link between the two.
         */
        private int WorksForCompanyId;
        private String WorksForCompanyName;
        private boolean IsMan;
        private boolean IsResign;
        private int Turnover;
        private boolean IsBlack;
        /**
         * Score is an int here, so fractional scores cannot be stored in this class.
         */
        private int Score;
        /**
         * Grade is an int and reads 0 when unset; GradeName is separate text with no link derived
         * from Grade.
         */
        private int Grade;
        /**
         * IsFree and IsTrust do not appear in the sample above and default to false when never
         * set.
         */
        private boolean IsFree;
        private boolean IsTrust;
        /**
         * CustomerNumber is an int count and reads 0 when unset.
         */
        private int CustomerNumber;
        private String GradeName;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getVersion() {
            return Version;
        }

        public void setVersion(int version) {
            Version = version;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        /**
         * Boolean getters in this class use the isIs prefix, as do isIsTrust, isIsFree, isIsResign
         * and isIsBlack.
         */
        public boolean isIsMan() {
            return IsMan;
        }

        public void setIsMan(boolean man) {
            IsMan = man;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }

        public int  getGrade() {
            return Grade;
        }

        public void setGrade(int grade) {
            Grade = grade;
        }


        public boolean isIsTrust() {
            return IsTrust;
        }

        public void setIsTrust(boolean isTrust) {
            IsTrust = isTrust;
        }


        public boolean isIsFree() {
            return IsFree;
        }

        public void setIsFree(boolean isFree) {
            IsFree = isFree;
        }


        public String getIdCardStatus() {
            return IdCardStatus;
        }

        public void setIdCardStatus(String idCardStatus) {
            IdCardStatus = idCardStatus;
        }

        public String getStore_Name() {
            return Store_Name;
        }

        public void setStore_Name(String store_Name) {
            Store_Name = store_Name;
        }

        public String getStore_Code() {
            return Store_Code;
        }

        public void setStore_Code(String store_Code) {
            Store_Code = store_Code;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public boolean isIsResign() {
            return IsResign;
        }

        public void setIsResign(boolean isResign) {
            IsResign = isResign;
        }

        public boolean isIsBlack() {
            return IsBlack;
        }

        public void setIsBlack(boolean isBlack) {
            IsBlack = isBlack;
        }


        public int getScore() {
            return Score;
        }

        public void setScore(int score) {
            Score = score;
        }

        public int getCustomerNumber() {
            return CustomerNumber;
        }

        public void setCustomerNumber(int customerNumber) {
            CustomerNumber = customerNumber;
        }

        public String getGradeName() {
            return GradeName;
        }

        public void setGradeName(String gradeName) {
            GradeName = gradeName;
        }

        /**
         * Tags is one String here, not a list.
         */
        public String getTags() {
            return Tags;
        }

        public void setTags(String tags) {
            Tags = tags;
        }

        public String getRegisterTime() {
            return RegisterTime;
        }

        public void setRegisterTime(String registerTime) {
            RegisterTime = registerTime;
        }

        public String getRegion() {
            return Region;
        }

        public void setRegion(String region) {
            Region = region;
        }

        /**
         * Turnover is an int, so it cannot hold fractional values or values beyond the int range.
         */
        public int getTurnover() {
            return Turnover;
        }

        public void setTurnover(int turnover) {
            Turnover = turnover;
        }

        public int getWorksForCompanyId() {
            return WorksForCompanyId;
        }

        public void setWorksForCompanyId(int worksForCompanyId) {
            WorksForCompanyId = worksForCompanyId;
        }

        public String getWorksForCompanyName() {
            return WorksForCompanyName;
        }

        public void setWorksForCompanyName(String worksForCompanyName) {
            WorksForCompanyName = worksForCompanyName;
        }
    }
}
