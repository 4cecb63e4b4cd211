/*
 * Holds a parsed NLI reply for TV programme queries as plain getter and setter beans. The top
 * object has a list of NliBean entries. Each entry pairs a type string, a DescObjBean with status,
 * result text and url, and a list of DataObjBean rows with name, time and highlight. Names such as
 * data_obj and desc_obj are kept with underscores, so a field-based JSON mapper binds them to keys
 * of those exact names.
 */
package com.mivarex.xiaozhi.model.Oula;

import java.util.List;

public class TVprogram {

    /**
     * Null until set or filled; nothing here creates an empty list, so callers must check before
     * iterating.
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

        /**
         * One programme row of an entry, as opposed to the entry's status block.
         */
        public static class DataObjBean {

            /**
             * Primitive int, so it reads 0 when the source leaves it out, never null.
             */
            private int highlight;
            private String name;
            private String time;

            public int getHighlight() {
                return highlight;
            }

            public void setHighlight(int highlight) {
                this.highlight = highlight;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Describes the outcome of one NliBean entry rather than its data rows.
         */
        public static class DescObjBean {

            private String result;
            /**
             * Also primitive, so a missing status reads as 0.
             */
            private int status;
            private String url;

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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
