package com.baidu.location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Baidu location and geocoder stand-ins (no Baidu class): the cities of the gazetteer
 * data file, /gazetteer.csv on the class path (city,province,initial,latitude,longitude; lines
 * starting with # are comments).
 */
public final class Gazetteer {

    public static final class Place {
        public final String city;
        public final String province;
        public final double latitude;
        public final double longitude;

        Place(String city, String province, double latitude, double longitude) {
            this.city = city;
            this.province = province;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static List<Place> places;

    private Gazetteer() {
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            List<Place> loaded = new ArrayList<Place>();
            try (InputStream in = Gazetteer.class.getResourceAsStream("/gazetteer.csv");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] columns = line.split(",");
                    loaded.add(new Place(columns[0], columns[1], Double.parseDouble(columns[3]),
                            Double.parseDouble(columns[4])));
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read /gazetteer.csv", e);
            }
            places = loaded;
        }
        return places;
    }

    /** The city nearest to the point (east-west distances shrunk by the cosine of the latitude). */
    public static Place nearest(double latitude, double longitude) {
        Place nearest = null;
        double best = Double.MAX_VALUE;
        double shrink = Math.cos(Math.toRadians(latitude));
        for (Place place : places()) {
            double north = place.latitude - latitude;
            double east = (place.longitude - longitude) * shrink;
            double distance = north * north + east * east;
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        return nearest;
    }

    /** The city of that name, or null when the gazetteer has none. */
    public static Place find(String city) {
        for (Place place : places()) {
            if (place.city.equals(city)) {
                return place;
            }
        }
        return null;
    }
}
