/*
 * Plain holder for a parsed chat reply, nested as ResultBean, ResponseBean and ActionBean, with
 * getters only. The fields keep the JSON names, response_list and action_list included, so a
 * parser that maps JSON names onto fields fills them without annotations.
 */
package com.mivarex.xiaozhi.model;

import java.util.List;

/** Chat answer: result.response_list of {origin, action_list:[{type, say}]}. */
public class Aichatbean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * There are no setters, so values arrive only through a parser that writes the fields
         * directly.
         */
        private List<ResponseBean> response_list;

        public List<ResponseBean> getResponse_list() {
            return response_list;
        }

        public static class ResponseBean {
            private String origin;
            private List<ActionBean> action_list;

            public String getOrigin() {
                return origin;
            }

            public List<ActionBean> getAction_list() {
                return action_list;
            }

            public static class ActionBean {
                private String type;
                private String say;

                public String getType() {
                    return type;
                }

                public String getSay() {
                    return say;
                }
            }
        }
    }
}
