/*
 * Parsed command-kind NLU answer: nli entries hold semantic readings, which hold a modifier list
 * and named slots, and a time slot can carry a nested datetime down to hour, minute, weekday and
 * repeat unit. Subclasses add nothing, so the kind shows only in which class the JSON was parsed
 * into. Every list and object level is null when its key is missing, so callers walking the chain
 * must check each level.
 */
package com.mivarex.xiaozhi.model.Oula;

import java.util.List;

/**
 * An NLU answer that carries a command: {nli:[{type, semantic:[{modifier, slots:[{name, value,
 * datetime}]}]}]}. The kinds (phonecall, navi, openapp, music, mobilesetting, alarm) each name it.
 */
public class SemanticAnswer {
    private List<NliBean> nli;

    public List<NliBean> getNli() {
        return nli;
    }

    /**
     * No field here limits the length of semantic, so callers indexing into it must check it for
     * null or empty first.
     */
    public static class NliBean {
        private List<SemanticBean> semantic;

        public List<SemanticBean> getSemantic() {
            return semantic;
        }

        public static class SemanticBean {
            /**
             * When the JSON has no modifier key, this list stays null rather than empty.
             */
            private List<String> modifier;
            private List<SlotsBean> slots;

            public List<String> getModifier() {
                return modifier;
            }

            public List<SlotsBean> getSlots() {
                return slots;
            }

            /**
             * One named parameter of the command. name says which slot it is and value gives its
             * text; datetime is null whenever the answer gives no datetime object.
             */
            public static class SlotsBean {
                private String name;
                private String value;
                private DatetimeBean datetime;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }

                public DatetimeBean getDatetime() {
                    return datetime;
                }

                public static class DatetimeBean {
                    private String type;
                    private DataBean data;

                    public String getType() {
                        return type;
                    }

                    public DataBean getData() {
                        return data;
                    }

                    /**
                     * start_time and sub_type are kept as the service's strings; nothing here
                     * parses them into a time.
                     */
                    public static class DataBean {
                        private String start_time;
                        private String sub_type;
                        private TimeStructBean time_struct;

                        public String getStart_time() {
                            return start_time;
                        }

                        public String getSub_type() {
                            return sub_type;
                        }

                        public TimeStructBean getTime_struct() {
                            return time_struct;
                        }

                        public static class TimeStructBean {
                            private ExtendInfoBean extend_info;
                            private RepeatRuleBean repeat_rule;

                            public ExtendInfoBean getExtend_info() {
                                return extend_info;
                            }

                            public RepeatRuleBean getRepeat_rule() {
                                return repeat_rule;
                            }

                            /**
                             * These are primitive ints, so a missing key reads as 0, the same as a
                             * real hour 0 or minute 0. Code cannot tell an absent value from zero.
                             */
                            public static class ExtendInfoBean {
                                private int hour;
                                private int minute;
                                private int dayOfWeek;

                                public int getHour() {
                                    return hour;
                                }

                                public int getMinute() {
                                    return minute;
                                }

                                public int getDayOfWeek() {
                                    return dayOfWeek;
                                }
                            }

                            /**
                             * intervalUnit is a plain string; getRepeat_rule returns null when the
                             * answer has no repeat_rule, so check it before reading this.
                             */
                            public static class RepeatRuleBean {
                                private String intervalUnit;

                                public String getIntervalUnit() {
                                    return intervalUnit;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
