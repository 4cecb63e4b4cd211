/*
 * Parsed content-kind NLU answer, read through getNli(), each entry's desc_obj type and its
 * data_obj items. Subclasses add no fields, so the kind shows only in which class the JSON was
 * parsed into.
 */
package com.mivarex.xiaozhi.model.Oula;

import java.util.List;

/**
 * An NLU answer that carries content: {nli:[{type, desc_obj, data_obj:[…]}]}. The kinds (joke,
 * story, news, cooking, selection) each name it and read their own fields of data_obj.
 */
public class ContentAnswer {
    private List<NliBean> nli;

    public List<NliBean> getNli() {
        return nli;
    }

    public static class NliBean {
        private List<DataObjBean> data_obj;
        private DescObjBean desc_obj;

        public List<DataObjBean> getData_obj() {
            return data_obj;
        }

        public DescObjBean getDesc_obj() {
            return desc_obj;
        }

        /**
         * One content item. These five fields serve all the kinds together, so any field that the
         * answer does not fill stays null and must be checked before use.
         */
        public static class DataObjBean {
            private String content;
            private String title;
            private String name;
            private String poem_name;
            private String author;


            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public String getName() {
                return name;
            }

            public String getPoem_name() {
                return poem_name;
            }

            public String getAuthor() {
                return author;
            }
        }

        public static class DescObjBean {
            private String type;

            public String getType() {
                return type;
            }
        }
    }
}
