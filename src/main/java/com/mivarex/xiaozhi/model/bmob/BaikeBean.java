/*
 * Mirrors an NLI reply for encyclopedia-style lookups, with the same three-level shape as the TV
 * programme bean. The top object holds a list of NliBean entries, each with a type, a DescObjBean
 * carrying status and result text, and DataObjBean rows. Each row adds a description, a photo URL,
 * category labels, two string lists of field names and values, and integer highlights. The classes
 * only store values and check nothing.
 */
package com.mivarex.xiaozhi.model.bmob;

import java.util.List;

public class BaikeBean {


    /**
     * Null until set or parsed, like every list here; iterate only after a null check.
     */
    private List<NliBean> nli;

    public List<NliBean> getNli() {
        return nli;
    }

    public void setNli(List<NliBean> nli) {
        this.nli = nli;
    }

    public static class NliBean {

        private List<DataObjBean> data_obj;
        private DescObjBean desc_obj;
        private String type;

        public List<DataObjBean> getData_obj() {
            return data_obj;
        }

        public void setData_obj(List<DataObjBean> data_obj) {
            this.data_obj = data_obj;
        }

        public DescObjBean getDesc_obj() {
            return desc_obj;
        }

        public void setDesc_obj(DescObjBean desc_obj) {
            this.desc_obj = desc_obj;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class DataObjBean {

            private List<String> categorylist;
            private String description;
            /**
             * Read alongside field_value, but nothing here keeps the two lists the same length, so
             * stepping through both must be bounded by the shorter one.
             */
            private List<String> field_name;
            private List<String> field_value;
            /**
             * Unlike the TV programme row, highlight here is a list of Integer objects, so both
             * the list and its elements may be null.
             */
            private List<Integer> highlight;
            private String photo_url;
            /**
             * Row-level type, separate from the entry-level type on NliBean.
             */
            private String type;

            public List<String> getCategorylist() {
                return categorylist;
            }

            public void setCategorylist(List<String> categorylist) {
                this.categorylist = categorylist;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public List<String> getField_name() {
                return field_name;
            }

            public void setField_name(List<String> field_name) {
                this.field_name = field_name;
            }

            public List<String> getField_value() {
                return field_value;
            }

            public void setField_value(List<String> field_value) {
                this.field_value = field_value;
            }

            public List<Integer> getHighlight() {
                return highlight;
            }

            public void setHighlight(List<Integer> highlight) {
                this.highlight = highlight;
            }

            public String getPhoto_url() {
                return photo_url;
            }

            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Has no url field, unlike the TV programme DescObjBean, so only result and status are
         * carried.
         */
        public static class DescObjBean {
            private String result;
            /**
             * Primitive, so it reads 0 when absent.
             */
            private int status;

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
