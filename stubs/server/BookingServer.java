// Stand-in for the clinic booking service (booking.example, bookings.example, portal.example,
// medibook.example) that the app calls. It holds a small in-memory data set and computes every
// answer from that data and the request. JDK only, started as a single-file program:
//   java stubs/server/BookingServer.java <keystore> <keystore password> <sms file>
// HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80, the same answers on both. A PIN "sent by SMS"
// is appended to the sms file as a line "<mobile> <PIN>". Runs until killed.

import com.sun.net.httpserver.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

/**
 * Every request from both servers goes through handle, which is static synchronized. As a result
 * the PINS map, the BOOKINGS list and the sms file are touched by one request at a time, even
 * though each server has its own thread pool. Answers are built from obj maps and lists and
 * written out through toJson.
 */
public class BookingServer {
    /** hours: weekday open, close[, Saturday open, close]; staff: "id first last"; free slots on today + days, at times (HHMM). */
    record Clinic(String id, String name, String suburb, String spec, boolean featured, double lat, double lng,
                  String phone, String streetNo, String street, String postcode, String[] hours,
                  String[] specialties, String[] procedures, String[] staff, int[] days, int[] times) {}

    /**
     * One free time. Its id is the clinic id, the date as yyyyMMdd and the time as four digits, as
     * in 1001-<yyyyMMdd>-0900.
     */
    record Slot(LocalDate date, int time, String id) {}

    /**
     * cancelAppointment sets cancelled and clears canCancel, so each booking can be cancelled
     * once.
     */
    static class Booking {
        String id, mobile;
        Clinic clinic;
        LocalDateTime at;
        boolean canCancel, cancelled;
    }

    /**
     * Appended to the mobile in hash and to cancel plus the id in cancelHash; WebTest recomputes
     * the mobile hash with the same text, so the two must change together.
     */
    static final String SECRET = "stand-in-secret";
    /**
     * Only these names, in any case, filter by suburb in find; any other l value filters nothing.
     */
    static final List<String> SUBURBS = List.of("Brunswick", "Carlton", "Fitzroy", "Hawthorn", "Richmond", "St Kilda");
    /**
     * Each staff entry must be id, first and last name separated by single spaces, since
     * clinicJson and profile read parts 0 to 2. A clinic with days needs times, because firstSlot
     * reads times()[0]. hours has two entries (no Saturday) or four.
     */
    static final List<Clinic> CLINICS = List.of(
        new Clinic("1001", "Richmond Family Medical", "Richmond", "GP", true, -37.8183, 144.9980, "(03) 9421 0001",
            "12", "Swan St", "3121", s("08:00am", "06:00pm", "09:00am", "12:00pm"), s("GP", "Travel Medicine"),
            s("Vaccinations", "Skin Checks", "Health Assessments"), s("2001 Anna Lee", "2002 Mark Chen"),
            new int[] {0, 1, 4}, new int[] {900, 930, 1100, 1415}),
        new Clinic("1002", "Hawthorn Dental Care", "Hawthorn", "Dentist", false, -37.8226, 145.0353, "(03) 9819 0002",
            "45", "Burwood Rd", "3122", s("08:30am", "05:30pm", "09:00am", "01:00pm"), s("Dentist", "Orthodontist"),
            s("Check-up and Clean", "Fillings", "Teeth Whitening"), s("2003 Sophie Walsh"),
            new int[] {0, 2, 5}, new int[] {1000, 1330, 1600}),
        new Clinic("1003", "Carlton Physio Studio", "Carlton", "Physiotherapist", false, -37.8001, 144.9671, "(03) 9347 0003",
            "210", "Lygon St", "3053", s("07:00am", "07:00pm"), s("Physiotherapist", "Sports Physiotherapy"),
            s("Sports Injuries", "Dry Needling", "Pilates"), s("2004 James Ford", "2005 Priya Nair"),
            new int[] {1, 2, 3}, new int[] {800, 1200, 1730}),
        new Clinic("1004", "Fitzroy Chiropractic", "Fitzroy", "Chiropractor", false, -37.7990, 144.9780, "(03) 9417 0004",
            "88", "Brunswick St", "3065", s("09:00am", "06:00pm", "09:00am", "12:00pm"), s("Chiropractor"),
            s("Back Pain", "Posture Assessment"), s("2006 Tom Baker"), new int[] {0, 3}, new int[] {1115, 1545}),
        new Clinic("1005", "St Kilda Mind Clinic", "St Kilda", "Psychologist", true, -37.8676, 144.9809, "(03) 9534 0005",
            "5", "Acland St", "3182", s("10:00am", "08:00pm"), s("Psychologist", "Counsellor"),
            s("Anxiety", "Depression", "Stress Management"), s("2007 Emma Reid"), new int[] {2, 6}, new int[] {1000, 1400}),
        new Clinic("1006", "Hawthorn Medical Centre", "Hawthorn", "GP", false, -37.8210, 145.0290, "(03) 9818 0006",
            "301", "Glenferrie Rd", "3122", s("08:00am", "05:00pm"), s("GP"),
            s("Vaccinations", "Women's Health"), s("2008 Paul Grant"), new int[0], new int[0]));
    static final String SAMPLE_MOBILE = "0400000001";
    static final List<Booking> BOOKINGS = new ArrayList<>();
    /**
     * The latest PIN per normalised mobile; a new request replaces the old one.
     */
    static final Map<String, String> PINS = new HashMap<>();
    static final SecureRandom RANDOM = new SecureRandom();
    static final DateTimeFormatter DAY_LABEL = DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH);
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static Path sms;

    static {
        // Times are relative to the day the class loads: two cancellable bookings ahead (at 2 and
        // 7 days) and two past ones, one of them marked cancelled.
        LocalDate today = LocalDate.now();
        book("5001", "1001", today.plusDays(2).atTime(10, 0), true, false);
        book("5002", "1002", today.plusDays(7).atTime(14, 30), true, false);
        book("5003", "1003", today.minusDays(3).atTime(9, 15), false, true);
        book("5004", "1004", today.minusDays(10).atTime(11, 0), false, false);
    }

    /**
     * Needs three arguments in order: the keystore file, its password (used for both the store and
     * its key), and the sms file.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        sms = Path.of(args[2]);
        Files.writeString(sms, "");
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null trust managers and random let the JDK defaults apply; the server presents the
        // keystore's key and does not ask clients for certificates.
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : List.of(https, http)) {
            server.createContext("/", BookingServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("BookingServer ready");
    }

    /**
     * Parses parameters and normalises mobile once, then routes on the path alone; the HTTP method
     * is never checked. A RuntimeException gives a plain-text 500, while an IOException passes up
     * to the server.
     */
    static synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            String mobile = mobile(p.get("mobile"));
            switch (path) {
                case "/json/v3/fetchAppointments.php" -> {
                    // With gps=1, l is read as lat,lng for the distance filter; otherwise l is a
                    // suburb name. The answer is a bare JSON array, with slots grouped under day
                    // labels.
                    boolean gps = "1".equals(p.get("gps"));
                    send(ex, 200, find(p.get("q"), null, null, gps ? p.get("l") : null, gps ? null : p.get("l"),
                        number(p.get("distance"), 20), "SORT_FIRST".equals(p.get("sort")), true));
                }
                case "/json/v3/fetchSearchResults.php" -> {
                    // l is used as a suburb only when latitude or longitude is missing; the sort
                    // is by first slot unless sort is SORT_CLOSEST.
                    String here = p.get("latitude") != null && p.get("longitude") != null
                        ? p.get("latitude") + "," + p.get("longitude") : null;
                    List<Map<String, Object>> all = find(p.get("q"), p.get("s"), p.get("t"), here, here == null ? p.get("l") : null,
                        number(p.get("distance"), 20), !"SORT_CLOSEST".equals(p.get("sort")), false);
                    // Pages are 1-based with ten results each, so page=3 starts at index 20. Page
                    // 0, a negative page or an unparsable one (which falls back to 1) starts at 0.
                    // A page past the end gives an empty list, because both bounds are capped at
                    // the size.
                    int from = Math.max(0, ((int) number(p.get("page"), 1) - 1) * 10);
                    send(ex, 200, obj("results", all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size()))));
                }
                case "/json/v3/fetchProfileData.php" -> {
                    // Any type other than TYPE_DOCTOR means a clinic; a missing id becomes an
                    // empty string, which matches nothing, so the answer is 404.
                    Map<String, Object> profile = profile("TYPE_DOCTOR".equals(p.get("type")), p.getOrDefault("id", ""));
                    if (profile == null)
                        send(ex, 404, "text/plain", "No such profile".getBytes(StandardCharsets.UTF_8));
                    else
                        send(ex, 200, profile);
                }
                case "/json/v3/generateUserValidationPin.php" -> {
                    if (mobile == null) {
                        send(ex, 200, obj("error", true, "errorMsg", "Please enter a valid mobile number, e.g. 0400 000 000"));
                    } else {
                        // Four digits with leading zeros, so 42 becomes 0042.
                        String pin = String.format("%04d", RANDOM.nextInt(10000));
                        PINS.put(mobile, pin);
                        Files.writeString(sms, mobile + " " + pin + "\n", StandardOpenOption.APPEND);
                        send(ex, 200, obj("error", false));
                    }
                }
                case "/json/v3/validateUserMobile.php" -> {
                    String token = p.getOrDefault("validation_token", "");
                    String method = p.getOrDefault("method", "");
                    // && binds before ||, so both methods need a valid mobile. sms needs the
                    // latest PIN for that mobile; with none requested, PINS.get gives null and the
                    // check fails. cookie needs the token to equal hash(mobile).
                    if (mobile != null && (method.equals("sms") && token.equals(PINS.get(mobile))
                            || method.equals("cookie") && token.equals(hash(mobile))))
                        send(ex, 200, obj("hash", hash(mobile)));
                    else
                        send(ex, 200, obj("hash", "", "errorMsg", mobile == null ? "Please enter a valid mobile number"
                            : method.equals("sms") ? "The PIN is not correct, please try again" : "Your mobile could not be verified"));
                }
                case "/json/v3/fetchBookings.php" -> {
                    // The hash must equal hash(mobile); every booking for that mobile is then
                    // listed in seed order, past and cancelled ones included.
                    if (mobile != null && hash(mobile).equals(p.get("hash"))) {
                        List<Object> list = new ArrayList<>();
                        for (Booking b : BOOKINGS)
                            if (b.mobile.equals(mobile))
                                list.add(bookingJson(b));
                        send(ex, 200, obj("bookings", list));
                    } else {
                        send(ex, 200, obj("errorMsg", "Your mobile could not be verified, please sign in again"));
                    }
                }
                case "/json/v3/cancelAppointment.php" -> {
                    Booking found = null;
                    // A booking is found only if id, cancel_hash and canCancel all agree; missing
                    // parameters compare as not equal.
                    for (Booking b : BOOKINGS)
                        if (b.id.equals(p.get("appointment_id")) && cancelHash(b).equals(p.get("cancel_hash")) && b.canCancel)
                            found = b;
                    if (found == null) {
                        send(ex, 200, obj("errorMsg", "This appointment can no longer be cancelled"));
                    } else {
                        found.cancelled = true;
                        // Clearing canCancel sends a repeat request for the same booking to the
                        // error branch.
                        found.canCancel = false;
                        send(ex, 200, obj("success", true));
                    }
                }
                default -> {
                    // Image paths get a PNG coloured from src, or from the path when src is
                    // absent, with w and h defaulting to 100; any other path gets an HTML page
                    // echoing it.
                    if (path.equals("/thumb/phpThumb.php") || path.startsWith("/photos/"))
                        send(ex, 200, "image/png", png(p.getOrDefault("src", path), (int) number(p.get("w"), 100), (int) number(p.get("h"), 100)));
                    else
                        send(ex, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "Server error".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Clinics whose specialisation or specialties match q (and s, procedures t), near "lat,lng" or in a known suburb. */
    static List<Map<String, Object>> find(String q, String s, String t, String latLng, String suburb, double maxKm,
                                          boolean sortFirst, boolean dayLabels) {
        // An unparsable latLng, such as a single number or text, is dropped. That turns off both
        // the distance filter and the distance field.
        double[] here = null;
        if (latLng != null) {
            try {
                String[] parts = latLng.split(",");
                here = new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
            } catch (RuntimeException e) {
                here = null;
            }
        }
        boolean knownSuburb = suburb != null && SUBURBS.stream().anyMatch(suburb::equalsIgnoreCase);
        List<Clinic> found = new ArrayList<>();
        Map<Clinic, Double> distances = new HashMap<>();
        for (Clinic c : CLINICS) {
            // q passes on the specialisation or any specialty, s only on specialties and t only on
            // procedures; a missing or blank value always passes.
            if (!matches(q, c.spec(), c.specialties()) || !matches(s, null, c.specialties()) || !matches(t, null, c.procedures()))
                continue;
            if (knownSuburb && !c.suburb().equalsIgnoreCase(suburb))
                continue;
            // From clinic 1001's coordinates, clinic 1002 is about 3.3 km away, so it passes the
            // default 20 km limit.
            if (here != null) {
                double km = km(here[0], here[1], c.lat(), c.lng());
                if (km > maxKm)
                    continue;
                distances.put(c, km);
            }
            found.add(c);
        }
        // Without a location every distance is 0.0, and List.sort is stable, so the CLINICS order
        // is kept. firstSlot gives 900 for 1001 and 10800 for 1003, and puts 1006 last.
        found.sort(sortFirst ? Comparator.comparingInt(BookingServer::firstSlot)
            : Comparator.comparingDouble(c -> distances.getOrDefault(c, 0.0)));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Clinic c : found) {
            List<Slot> slots = slots(c, -1);
            Map<String, Object> m = clinicJson(c, slots);
            // Rounded to two decimals: 3.3137 becomes 331.37, rounds to 331, and is divided back
            // to 3.31.
            if (distances.containsKey(c))
                m.put("distance", Math.round(distances.get(c) * 100) / 100.0);
            // fetchAppointments gets appts keyed by day label; fetchSearchResults gets
            // appointments keyed by ISO date.
            if (dayLabels)
                m.put("appts", byLabel(slots));
            else
                m.put("appointments", byDate(slots));
            result.add(m);
        }
        return result;
    }

    static boolean matches(String q, String spec, String[] list) {
        // Whole-value match only, so q=Skin does not match Skin Checks; a null spec never matches,
        // since equalsIgnoreCase(null) is false.
        if (q == null || q.isBlank() || q.equalsIgnoreCase(spec))
            return true;
        for (String item : list)
            if (item.equalsIgnoreCase(q))
                return true;
        return false;
    }

    static int firstSlot(Clinic c) {
        // The day times 10000 plus HHMM, so the day outranks the time (HHMM stays below 2400): day
        // 2 at 10:00 gives 21000. It assumes days and times are ascending.
        return c.days().length == 0 ? Integer.MAX_VALUE : c.days()[0] * 10000 + c.times()[0];
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        // Haversine distance on a sphere of radius 6371 km.
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A clinic's free slots from today on; a staff member (index >= 0) gets every n-th of them. */
    static List<Slot> slots(Clinic c, int staffIndex) {
        List<Slot> slots = new ArrayList<>();
        LocalDate today = LocalDate.now();
        int n = 0;
        for (int day : c.days()) {
            LocalDate date = today.plusDays(day);
            for (int time : c.times()) {
                // n counts every (day, time) pair in order, and staff member i gets the pairs
                // where n modulo the staff count is i. For clinic 1001 (four times, two staff),
                // index 0 gets 9:00 and 11:00 each day and index 1 gets 9:30 and 14:15. Today's
                // times that have already passed are still listed, as only dates are compared.
                if (staffIndex < 0 || n % c.staff().length == staffIndex)
                    slots.add(new Slot(date, time, c.id() + "-" + date.toString().replace("-", "") + "-" + String.format("%04d", time)));
                n++;
            }
        }
        return slots;
    }

    static String time(int hhmm) {
        // 900 gives 9:00am, 1415 gives 2:15pm, 1200 gives 12:00pm and 0 gives 12:00am, since hour
        // 0 or 12 prints as 12 and only hours below 12 are am.
        int h = hhmm / 100;
        return String.format("%d:%02d%s", h % 12 == 0 ? 12 : h % 12, hhmm % 100, h < 12 ? "am" : "pm");
    }

    static Map<String, Object> byLabel(List<Slot> slots) {
        // LinkedHashMap keeps slot order, so days come out earliest first, with their times in the
        // clinic's order.
        Map<String, Object> days = new LinkedHashMap<>();
        LocalDate today = LocalDate.now();
        for (Slot slot : slots) {
            long d = ChronoUnit.DAYS.between(today, slot.date());
            String label = d == 0 ? "Today" : d == 1 ? "Tomorrow" : slot.date().format(DAY_LABEL);
            list(days, label).add(obj("id", slot.id(), "time", time(slot.time())));
        }
        return days;
    }

    static Map<String, Object> byDate(List<Slot> slots) {
        Map<String, Object> days = new LinkedHashMap<>();
        for (Slot slot : slots)
            list(days, slot.date().toString()).add(obj("date", slot.date().toString(), "time", time(slot.time()), "appt_id", slot.id()));
        return days;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> map, String key) {
        return (List<Object>) map.computeIfAbsent(key, k -> new ArrayList<>());
    }

    static String address(Clinic c) {
        return c.streetNo() + " " + c.street() + "<br />" + c.suburb() + " VIC " + c.postcode();
    }

    static Map<String, Object> clinicJson(Clinic c, List<Slot> slots) {
        Map<String, Object> hours = new LinkedHashMap<>();
        for (String day : List.of("mon", "tue", "wed", "thu", "fri", "sat", "sun", "ph")) {
            // Saturday reads hours[2] and [3], and all other days read [0] and [1]. Sunday, public
            // holidays and a Saturday without four entries send 11:59pm for both open and close;
            // clinic 1003's two entries therefore leave Saturday closed.
            int k = day.equals("sat") ? 2 : 0;
            boolean open = k < c.hours().length && !day.equals("sun") && !day.equals("ph");
            hours.put(day + "_open", open ? c.hours()[k] : "11:59pm");
            hours.put(day + "_close", open ? c.hours()[k + 1] : "11:59pm");
        }
        List<Object> staff = new ArrayList<>();
        for (String member : c.staff()) {
            String[] part = member.split(" ");
            staff.add(obj("doc_firstname", part[1], "doc_lastname", part[2], "lnk_doc_id", part[0]));
        }
        List<Object> specialties = new ArrayList<>();
        for (String specialty : c.specialties())
            specialties.add(obj("specialist", specialty));
        Map<String, Object> location = obj("name", c.name(), "grp_name", c.name(), "loc_address", c.streetNo() + " " + c.street(),
            "loc_postcode_id", c.postcode(), "loc_state_id", "VIC", "loc_street_name", c.street(), "loc_street_no", c.streetNo(),
            "loc_suburb_id", c.suburb(), "loc_tel_id", c.phone(), "loc_latitude", c.lat(), "loc_longitude", c.lng());
        // apptCount is the number of slots passed in: twelve for clinic 1001 with index -1, six
        // for either of its doctors.
        return obj("id", c.id(), "display_name", c.name(), "type", "service", "suburb", c.suburb(), "specialisation", c.spec(),
            "is_featured", c.featured() ? "1" : "0", "latitude", c.lat(), "longitude", c.lng(), "primaryPhone", c.phone(),
            "primaryAddress", address(c), "grp_photo", "clinic_" + c.id() + ".jpg", "logo", "logo_" + c.id() + ".png",
            "description", "<p>" + c.name() + " is a " + c.spec() + " practice in " + c.suburb() + ".</p>" + htmlList(c.procedures()),
            "openHours", hours, "staff", staff, "locations", List.of(location), "procedures", List.of(c.procedures()),
            "specialties", specialties, "apptCount", slots.size());
    }

    static String htmlList(String[] items) {
        return "<ul><li>" + String.join("</li><li>", items) + "</li></ul>";
    }

    /** A clinic (TYPE_SERVICE) or a staff member (TYPE_DOCTOR) in full, or null for an unknown id. */
    static Map<String, Object> profile(boolean doctor, String id) {
        // The doctor flag keeps clinic and staff ids apart; for a doctor, the first clinic listing
        // the id wins.
        for (Clinic c : CLINICS) {
            if (!doctor && c.id().equals(id)) {
                List<Slot> slots = slots(c, -1);
                Map<String, Object> m = clinicJson(c, slots);
                m.put("appointments", byDate(slots));
                return m;
            }
            for (int i = 0; doctor && i < c.staff().length; i++) {
                String[] part = c.staff()[i].split(" ");
                if (!part[0].equals(id))
                    continue;
                List<Slot> slots = slots(c, i);
                Map<String, Object> m = clinicJson(c, slots);
                String name = part[1] + " " + part[2];
                // Replaced keys keep their place in the LinkedHashMap, and new ones such as photo
                // go last; grp_photo is removed so that a doctor has only its own photo.
                m.putAll(obj("id", id, "display_name", name, "type", "doctor", "staff", List.of(), "photo", "doctor_" + id + ".jpg",
                    "description", "<p>" + name + " is a " + c.spec() + " at " + c.name() + ".</p>" + htmlList(c.procedures()),
                    "appointments", byDate(slots)));
                m.remove("grp_photo");
                return m;
            }
        }
        return null;
    }

    static void book(String id, String clinicId, LocalDateTime at, boolean canCancel, boolean cancelled) {
        Booking b = new Booking();
        b.id = id;
        b.mobile = SAMPLE_MOBILE;
        // An unknown clinic id makes get() throw NoSuchElementException, which in the static block
        // would stop the class from loading.
        b.clinic = CLINICS.stream().filter(c -> c.id().equals(clinicId)).findFirst().get();
        b.at = at;
        b.canCancel = canCancel;
        b.cancelled = cancelled;
        BOOKINGS.add(b);
    }

    static Map<String, Object> bookingJson(Booking b) {
        // Booleans go out as the strings true and false, and the time carries no zone; cancel_hash
        // is the token cancelAppointment expects back.
        return obj("appointment_id", b.id, "appointment_datetime", b.at.format(DATE_TIME), "cancel_hash", cancelHash(b),
            "grp_loc_id", b.clinic.id(), "practice_address", address(b.clinic), "practice_logo", "logo_" + b.clinic.id() + ".png",
            "practice_name", b.clinic.name(), "practice_phone", b.clinic.phone(),
            "can_cancel", String.valueOf(b.canCancel), "cancelled", String.valueOf(b.cancelled));
    }

    /** An Australian mobile: 10 digits starting 04 (spaces ignored), else null. */
    static String mobile(String text) {
        // All whitespace is removed first, so 0400 000 001 becomes 0400000001; +61 forms and null
        // give null.
        String m = text == null ? "" : text.replaceAll("\\s", "");
        return m.matches("04\\d{8}") ? m : null;
    }

    static String hash(String mobile) {
        return sha1(mobile + SECRET);
    }

    static String cancelHash(Booking b) {
        // The first 16 hex digits; it depends only on the id, so it stays the same after
        // cancelling.
        return sha1("cancel" + b.id + SECRET).substring(0, 16);
    }

    static String sha1(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] png(String name, int width, int height) throws IOException {
        // Width and height are clamped to 1..1000: 0 or a negative value gives 1, and 5000 gives
        // 1000.
        int w = Math.max(1, Math.min(width, 1000)), h = Math.max(1, Math.min(height, 1000));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        // & binds before |, so each colour channel keeps its low seven bits and gets bit 6 set,
        // landing between 0x40 and 0x7f; equal names give equal colours.
        Arrays.fill(pixels, name.hashCode() & 0x7f7f7f | 0x404040);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String page(String path) {
        // & is replaced first, so the & of the entities added next is not escaped again.
        String safe = path.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<html><head><title>Clinic booking</title></head><body><h1>Clinic booking</h1><p>" + safe + "</p></body></html>";
    }

    static double number(String text, double fallback) {
        // null throws NullPointerException and bad text throws NumberFormatException; both are
        // RuntimeExceptions, so either yields the fallback.
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Query string and, for a POST, the application/x-www-form-urlencoded body. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // The query comes first and the body second, so the body's value wins for a repeated name;
        // getRawQuery keeps the encoding for the per-part decode below.
        for (String text : new String[] {ex.getRequestURI().getRawQuery(), body}) {
            if (text == null)
                continue;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                // eq > 0 skips pairs without = or with an empty name; a=b=c gives a the value b=c,
                // and + decodes to a space.
                if (eq > 0)
                    p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    static void send(HttpExchange ex, int code, Object json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value, and insertion order becomes JSON key order; an odd
        // count throws ArrayIndexOutOfBoundsException and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static String[] s(String... items) {
        return items;
    }

    /** Maps, lists, strings, numbers and booleans as JSON text. */
    static String toJson(Object o) {
        if (o == null)
            return "null";
        if (o instanceof String text) {
            StringBuilder b = new StringBuilder("\"");
            for (char ch : text.toCharArray()) {
                if (ch == '"' || ch == '\\')
                    b.append('\\').append(ch);
                else if (ch < 0x20)
                    b.append(String.format("\\u%04x", (int) ch));
                else
                    b.append(ch);
            }
            return b.append('"').toString();
        }
        StringJoiner j;
        if (o instanceof Map<?, ?> map) {
            j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : map.entrySet())
                j.add(toJson(e.getKey().toString()) + ":" + toJson(e.getValue()));
        } else if (o instanceof Collection<?> items) {
            j = new StringJoiner(",", "[", "]");
            for (Object item : items)
                j.add(toJson(item));
        } else {
            // Numbers and booleans print as Java writes them, such as -37.8183 or true, which is
            // also JSON.
            return o.toString();
        }
        return j.toString();
    }
}
