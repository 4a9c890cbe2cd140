/*
 * Builder collects position, accuracy and direction; values never set stay zero.
 */
package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's location data shown on a map: the device's position, its
 * accuracy and direction.
 */
public class MyLocationData {
    private final float accuracy;
    private final float direction;
    private final double latitude;
    private final double longitude;

    private MyLocationData(Builder builder) {
        accuracy = builder.accuracy;
        direction = builder.direction;
        latitude = builder.latitude;
        longitude = builder.longitude;
    }

    public static class Builder {
        private float accuracy;
        private float direction;
        private double latitude;
        private double longitude;

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
