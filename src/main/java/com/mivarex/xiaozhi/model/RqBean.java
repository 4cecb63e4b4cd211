/*
 * Write-only request model: callers fill it through setters, and with no getters the field names
 * themselves are the JSON keys sent.
 */
package com.mivarex.xiaozhi.model;

/** The "rq" of an NLU request: {data_type, data:{input_type, text, location:{longitude, latitude}}}. */
public class RqBean {
    private String data_type;
    private DataBean data;

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int input_type;
        private String text;
        private LocationBean location;

        public void setInput_type(int input_type) {
            this.input_type = input_type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        /** Degrees times 1e6. */
        public static class LocationBean {
            /**
             * Kept as long so fractional degrees survive as integers; for example, 116.397 degrees
             * becomes 116397000.
             */
            private long longitude;
            private long latitude;

            public void setLongitude(long longitude) {
                this.longitude = longitude;
            }

            public void setLatitude(long latitude) {
                this.latitude = latitude;
            }
        }
    }
}
