/*
 * Stand-in for Baidu Location's com.baidu.location.BDGeofence: a circular fence, built by
 * BDGeofence.Builder and kept by GeofenceClient.
 */
package com.baidu.location;

public class BDGeofence {
    final String id;
    final double longitude;
    final double latitude;
    final int radius;
    final long duration;

    BDGeofence(Builder b) {
        id = b.id;
        longitude = b.longitude;
        latitude = b.latitude;
        radius = b.radius;
        duration = b.duration;
    }

    public static class Builder {
        private String id;
        private double longitude;
        private double latitude;
        private int radius;
        private long duration;

        public Builder setGeofenceId(String id) {
            this.id = id;
            return this;
        }

        public Builder setCircularRegion(double longitude, double latitude, int radius) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDruation(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * The coordinate type is ignored in this stub, unlike Baidu's builder, which records which
         * system the coordinates are in.
         */
        public Builder setCoordType(String coordType) {
            return this;
        }

        public BDGeofence build() {
            return new BDGeofence(this);
        }
    }
}
