/*
 * Holds the detail of a transaction contract: one customer service contact, the seller's and the
 * buyer's material lists, and a list of process flows that are each made of steps. The three lists
 * start as empty ArrayLists, so on a fresh object they read as empty rather than null, but the
 * setters accept any value, null included. The getters return the live lists, so any change made
 * through them changes the object.
 */
package cn.ixmeren.welvavio.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易合同详情
 */
public class ContractDetail {

    /**
     * Left null until it is set; unlike the lists it has no default, so callers must check it
     * before reading its name or phone.
     */
    private CustomServiceBean CustomService;
    private List<MaterialsBean> SellerMaterials = new ArrayList<>();
    private List<MaterialsBean> BuyerMaterials = new ArrayList<>();
    private List<FlowsBean> Flows = new ArrayList<>();

    public CustomServiceBean getCustomService() {
        return CustomService;
    }

    public void setCustomService(CustomServiceBean customService) {
        CustomService = customService;
    }

    public List<MaterialsBean> getSellerMaterials() {
        return SellerMaterials;
    }

    public void setSellerMaterials(List<MaterialsBean> sellerMaterials) {
        SellerMaterials = sellerMaterials;
    }

    public List<MaterialsBean> getBuyerMaterials() {
        return BuyerMaterials;
    }

    public void setBuyerMaterials(List<MaterialsBean> buyerMaterials) {
        BuyerMaterials = buyerMaterials;
    }

    public List<FlowsBean> getFlows() {
        return Flows;
    }

    public void setFlows(List<FlowsBean> flows) {
        Flows = flows;
    }

    /**
     * 专属客服
     */
    public static class CustomServiceBean {

        /**
         * Plain strings with no defaults; any of them may be null.
         */
        private String Name;
        private String Phone;
        private String Picture;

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

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String picture) {
            Picture = picture;
        }
    }

    /**
     * 买卖双方的材料, CollectedTime 为收齐时间(时间戳, 秒), 以 Serializable 传给材料详情
     */
    public static class MaterialsBean implements Serializable {

        /**
         * Every field type here is serializable, as Serializable on the class requires: String,
         * boolean, long, and the ArrayList default for Files.
         */
        private String Name;
        private boolean IsCollected;
        private long CollectedTime;
        private String Remark;
        /**
         * Starts as an empty list; setFiles replaces the list object, so a reference taken earlier
         * from getFiles no longer reflects this material.
         */
        private List<String> Files = new ArrayList<>();

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public boolean isIsCollected() {
            return IsCollected;
        }

        public void setIsCollected(boolean isCollected) {
            IsCollected = isCollected;
        }

        public long getCollectedTime() {
            return CollectedTime;
        }

        public void setCollectedTime(long collectedTime) {
            CollectedTime = collectedTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public List<String> getFiles() {
            return Files;
        }

        public void setFiles(List<String> files) {
            Files = files;
        }
    }

    /**
     * 办理流程, StepStatus 为 "", 等待办理, 办理中 或 已完成
     */
    public static class FlowsBean {

        private String Name;
        private String StepStatus;
        /**
         * Empty by default, so iterating the steps of a flow that was never filled does nothing
         * instead of failing.
         */
        private List<StepsBean> Steps = new ArrayList<>();

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getStepStatus() {
            return StepStatus;
        }

        public void setStepStatus(String stepStatus) {
            StepStatus = stepStatus;
        }

        public List<StepsBean> getSteps() {
            return Steps;
        }

        public void setSteps(List<StepsBean> steps) {
            Steps = steps;
        }

        /**
         * 办理步骤
         */
        public static class StepsBean {

            /**
             * A primitive boolean, so a step counts as incomplete until it is set to true.
             */
            private boolean IsComplete;

            public boolean isIsComplete() {
                return IsComplete;
            }

            public void setIsComplete(boolean isComplete) {
                IsComplete = isComplete;
            }
        }
    }
}
