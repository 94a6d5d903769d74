// Stand-in for the app's server: RCL prediction league calls (sports and tournaments with their
// matches, saving a prediction, the user's predictions and rewards, the leaderboard, scratching a
// reward card), from rcl.json and the predictions made during the run.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.AppServer.error;
import static server.AppServer.obj;

/**
 * A match's dates come from its day offset to today and its hour: predictions open two days before
 * the start and close at the start; the result is out three hours after. A match whose result is out
 * and that names a winner pays the tournament's reward points to each right prediction, as a card
 * to scratch; scratching credits the points.
 */
class RclCalls {

    static void register(AppServer s, File dataDir) throws IOException {
        Data d = s.data;
        JsonArray sports = PaymentCalls.load(dataDir, "rcl.json");
        /** predictions by id, in the order made */
        Map<Integer, JsonObject> predictions = new LinkedHashMap<>();
        /** reward cards by id */
        Map<Integer, JsonObject> rewards = new LinkedHashMap<>();
        // predictions made before the run (on matches already played), as the data lists them
        for (JsonElement sp : sports)
            for (JsonElement t : sp.getAsJsonObject().getAsJsonArray("tournaments"))
                for (JsonElement e : t.getAsJsonObject().getAsJsonArray("matches")) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.has("predictions")) continue;
                    for (JsonElement pe : m.getAsJsonArray("predictions")) {
                        JsonObject q = pe.getAsJsonObject();
                        String made = Data.format(at(m, -24), Data.ISO);
                        JsonObject p = obj("predictId", Integer.parseInt(d.nextId("")), "email", q.get("email"), "match_id", m.get("match_id"),
                                "tournament_id", t.getAsJsonObject().get("tournament_id"), "domain", q.get("domain"), "language", "en",
                                "predicted_created_on", made, "predicted_modified_on", made, "predictedTeamId", q.get("team").getAsString());
                        predictions.put(p.get("predictId").getAsInt(), p);
                    }
                }

        // Sports, tournaments and matches; the first-touch domain is the user's own.
        s.on(r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : sports) {
                JsonObject sp = e.getAsJsonObject();
                JsonArray ts = new JsonArray();
                for (JsonElement t : sp.getAsJsonArray("tournaments")) ts.add(tournament(t.getAsJsonObject()));
                out.add(obj("sports_name", sp.get("sports_name"), "image_url", sp.get("image_url"), "tournaments", ts));
            }
            JsonObject u = d.user(r.str("emailId", "Email"));
            String first = u != null && u.has("domain") && !u.get("domain").isJsonNull() ? u.get("domain").getAsString() : r.domain;
            return obj("sports", out, "first_touch_domain", "KW".equalsIgnoreCase(first) ? "COM" : first);
        }, "fetchsportsdetails", "sportsdetails");

        // A prediction saved (or changed) while the match is open for predictions.
        s.on(r -> {
            JsonObject u = d.user(r.str("emailId", "Email"));
            if (u == null) return obj("apiStatus", "Failure", "apiMessage", "Please sign in to predict");
            JsonObject m = match(sports, r.num("matchid", 0));
            if (m == null) return obj("apiStatus", "Failure", "apiMessage", "No such match");
            Calendar now = Calendar.getInstance();
            if (now.before(at(m, -48)) || !now.before(at(m, 0))) return obj("apiStatus", "Failure", "apiMessage", "Predictions for this match are closed");
            int team = r.num("prediction", 0);
            if (team != 0 && team != m.get("team_a_id").getAsInt() && team != m.get("team_b_id").getAsInt()) return obj("apiStatus", "Failure", "apiMessage", "Pick a team or a draw");
            String email = u.get("email").getAsString();
            JsonObject p = null;
            synchronized (predictions) {
                for (JsonObject o : predictions.values())
                    if (o.get("email").getAsString().equalsIgnoreCase(email) && o.get("match_id").getAsInt() == m.get("match_id").getAsInt()) p = o;
                if (p == null) {
                    p = obj("predictId", Integer.parseInt(d.nextId("")), "email", email, "match_id", m.get("match_id"), "tournament_id", m.get("tournament_id"),
                            "domain", r.domain, "language", r.str("language"), "predicted_created_on", Data.format(now, Data.ISO));
                    predictions.put(p.get("predictId").getAsInt(), p);
                }
                p.addProperty("predictedTeamId", String.valueOf(team));
                p.addProperty("predicted_modified_on", Data.format(now, Data.ISO));
            }
            return obj("apiStatus", "Success", "apiMessage", "Your prediction is saved", "predictId", p.get("predictId"), "isDebited", false,
                    "isDebitRequired", false, "isRefundRequired", false, "isRefunded", false);
        }, "savepredictions", "savepredictionsv2");

        // The user's predictions in a tournament, with winners and the reward cards won.
        s.on(r -> {
            String email = r.str("emailId", "Email");
            int tid = r.num("tournamentid", 0);
            JsonArray list = new JsonArray(), won = new JsonArray();
            synchronized (predictions) {
                for (JsonObject p : predictions.values()) {
                    if (email == null || !p.get("email").getAsString().equalsIgnoreCase(email) || (tid != 0 && p.get("tournament_id").getAsInt() != tid)) continue;
                    JsonObject m = match(sports, p.get("match_id").getAsInt());
                    JsonObject item = p.deepCopy();
                    item.add("team_A_id", m.get("team_a_id"));
                    item.add("team_B_id", m.get("team_b_id"));
                    item.add("team_A_name", m.getAsJsonObject("team_a").get("team_name"));
                    item.add("team_B_name", m.getAsJsonObject("team_b").get("team_name"));
                    item.add("team_A_image", m.getAsJsonObject("team_a").get("team_image_url"));
                    item.add("team_B_image", m.getAsJsonObject("team_b").get("team_image_url"));
                    String winner = winner(m);
                    item.addProperty("winner", winner == null ? null : String.valueOf(winner.equals(p.get("predictedTeamId").getAsString())));
                    item.addProperty("predicted", winner == null ? "pending" : winner.equals(p.get("predictedTeamId").getAsString()) ? "won" : "lost");
                    JsonObject card = winner != null && winner.equals(p.get("predictedTeamId").getAsString()) ? card(d, rewards, p, sports) : null;
                    if (card != null) {
                        for (String k : new String[]{"isScratched", "amount", "currency", "coupon"}) item.add(k, card.get(k));
                        item.add("reward_name", card.get("reward_name"));
                        item.add("reward_type", card.get("reward_type"));
                        item.add("reward_expiry", card.get("reward_expiry"));
                        item.add("allocated_on", card.get("allocated_on"));
                        won.add(card);
                    }
                    list.add(item);
                }
            }
            return obj("email_id", email, "language", r.str("language"), "total_predictions", list.size(), "predictions", list, "predictionRewards", won);
        }, "getallpredictions", "allpredictions");

        // A reward card scratched: its amount is credited once.
        s.on(r -> {
            int id = r.num("RewardId", 0);
            JsonObject card;
            synchronized (predictions) { card = rewards.get(id); }
            if (card == null) return error("NotFound", "No reward " + id);
            synchronized (card) {
                if (!card.get("isScratched").getAsBoolean()) {
                    JsonObject u = d.user(card.get("emailid").getAsString());
                    String dom = card.get("domain").getAsString();
                    card.addProperty("isScratched", true);
                    card.addProperty("rewardScratchedDate", Data.format(Calendar.getInstance(), Data.ISO));
                    // the card's reward is Rehlat money: credited to the wallet
                    AccountCalls.credit(u, dom, card.get("amount").getAsDouble(), card.get("reason"));
                    JsonArray vouchers = u.has("vouchers") ? u.getAsJsonArray("vouchers") : new JsonArray();
                    vouchers.add(obj("rewardId", id, "predictID", card.get("predictId"), "amount", card.get("amount"), "currency", card.get("currency"),
                            "isScratched", true, "rewardType", card.get("reward_type"), "reason", card.get("reason"), "allocatedOn", card.get("allocated_on"),
                            "matchInfo", card.get("matchInfo"), "rewardScratchedDate", card.get("rewardScratchedDate"), "rewardExpiry", card.get("reward_expiry"), "createdOn", card.get("allocated_on")));
                    u.add("vouchers", vouchers);
                }
            }
            return obj("rewardAllocatedId", id, "predictID", card.get("predictId"), "amount", card.get("amount"), "currency", card.get("currency"),
                    "isScratched", true, "rewardType", card.get("reward_type"), "reason", card.get("reason"), "allocatedOn", card.get("allocated_on"),
                    "rewardScratchedDate", card.get("rewardScratchedDate"), "rewardExpiry", card.get("reward_expiry"), "createdOn", card.get("allocated_on"));
        }, "scratchcard", "scratch");

        // Users ranked by right predictions (then by predictions made), weekly = predictions of the last 7 days.
        s.on(r -> {
            boolean weekly = "true".equalsIgnoreCase(r.str("isWeekly"));
            int tid = r.num("tournamentid", 0), skip = r.num("skip", 0), limit = r.num("limit", 10);
            Calendar since = Data.today();
            since.add(Calendar.DATE, -7);
            Map<String, int[]> counts = new LinkedHashMap<>();
            synchronized (predictions) {
                for (JsonObject p : predictions.values()) {
                    if (tid != 0 && p.get("tournament_id").getAsInt() != tid) continue;
                    if (weekly && Data.parseDate(p.get("predicted_created_on").getAsString()).before(since)) continue;
                    int[] c = counts.computeIfAbsent(p.get("email").getAsString().toLowerCase(Locale.ENGLISH), k -> new int[2]);
                    c[0]++;
                    String w = winner(match(sports, p.get("match_id").getAsInt()));
                    if (w != null && w.equals(p.get("predictedTeamId").getAsString())) c[1]++;
                }
            }
            List<Map.Entry<String, int[]>> ranked = new ArrayList<>(counts.entrySet());
            ranked.sort((a, b) -> a.getValue()[1] != b.getValue()[1] ? b.getValue()[1] - a.getValue()[1] : b.getValue()[0] - a.getValue()[0]);
            String me = r.str("emailId", "Email");
            int myRank = 0;
            JsonArray board = new JsonArray();
            for (int i = 0; i < ranked.size(); i++) {
                Map.Entry<String, int[]> e = ranked.get(i);
                if (me != null && e.getKey().equalsIgnoreCase(me)) myRank = i + 1;
                if (i >= skip && board.size() < limit)
                    board.add(obj("emailId", e.getKey(), "user_Rank", i + 1, "totalPredictions", e.getValue()[0], "totalWins", e.getValue()[1],
                            "avgResponse", e.getValue()[0] == 0 ? 0 : 100 * e.getValue()[1] / e.getValue()[0]));
            }
            return obj("emailId", me, "leaderBoard", board, "user_Rank", myRank, "totalCount", ranked.size());
        }, "getleaderboard", "leaderboard");
    }

    /** A tournament as the app reads it: its matches with dates and teams filled in. */
    static JsonObject tournament(JsonObject t) {
        JsonArray ms = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("matches")) ms.add(matchOut(t, e.getAsJsonObject()));
        return obj("tournament_id", t.get("tournament_id"), "tournament_name", t.get("tournament_name"), "matches", ms, "home_banner_images", new JsonArray());
    }

    static JsonObject matchOut(JsonObject t, JsonObject m) {
        JsonObject o = obj("match_id", m.get("match_id"), "tournament_id", t.get("tournament_id"), "team_a_id", m.get("team_a_id"), "team_b_id", m.get("team_b_id"),
                "match_start_date", Data.format(at(m, 0), Data.ISO), "prediction_start_time", Data.format(at(m, -48), Data.ISO),
                "prediction_end_time", Data.format(at(m, 0), Data.ISO), "result_start_date", Data.format(at(m, 3), Data.ISO),
                "match_created_at", Data.format(at(m, -240), Data.ISO));
        for (String side : new String[]{"a", "b"}) {
            int id = m.get("team_" + side + "_id").getAsInt();
            for (JsonElement e : t.getAsJsonArray("teams"))
                if (e.getAsJsonObject().get("team_id").getAsInt() == id) {
                    JsonObject team = e.getAsJsonObject().deepCopy();
                    team.add("match_id", m.get("match_id"));
                    team.add("tournament_id", t.get("tournament_id"));
                    o.add("team_" + side, team);
                }
        }
        if (m.has("winner")) o.add("winner", m.get("winner"));
        if (winner(o) != null) o.addProperty("result", winner(o));
        o.add("rewardPoints", t.get("rewardPoints"));
        return o;
    }

    /** The match with that id, as the app reads it (null when none). */
    static JsonObject match(JsonArray sports, int id) {
        for (JsonElement sp : sports)
            for (JsonElement t : sp.getAsJsonObject().getAsJsonArray("tournaments"))
                for (JsonElement m : t.getAsJsonObject().getAsJsonArray("matches"))
                    if (m.getAsJsonObject().get("match_id").getAsInt() == id) return matchOut(t.getAsJsonObject(), m.getAsJsonObject());
        return null;
    }

    /** The match's start (read from the data's day offset and hour, or its dates) moved by some hours. */
    static Calendar at(JsonObject m, int hours) {
        Calendar c;
        if (m.has("startDay")) {
            c = Data.today();
            c.add(Calendar.DATE, m.get("startDay").getAsInt());
            c.set(Calendar.HOUR_OF_DAY, m.get("hour").getAsInt());
        } else {
            c = Data.parseDate(m.get("match_start_date").getAsString());
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.get("match_start_date").getAsString().substring(11, 13)));
        }
        c.add(Calendar.HOUR_OF_DAY, hours);
        return c;
    }

    /** The winning team's id once the result is out, else null. */
    static String winner(JsonObject m) {
        if (m == null || !m.has("winner") || Calendar.getInstance().before(at(m, 3))) return null;
        return m.get("winner").getAsString();
    }

    /** The reward card of a right prediction, made the first time it is asked for. */
    static JsonObject card(Data d, Map<Integer, JsonObject> rewards, JsonObject p, JsonArray sports) {
        for (JsonObject c : rewards.values()) if (c.get("predictId").getAsInt() == p.get("predictId").getAsInt()) return c;
        JsonObject m = match(sports, p.get("match_id").getAsInt());
        Calendar till = Data.today();
        till.add(Calendar.DATE, 30);
        JsonObject c = obj("rewardId", Integer.parseInt(d.nextId("")), "predictId", p.get("predictId"), "emailid", p.get("email"), "domain", p.get("domain"),
                "amount", m.get("rewardPoints"), "currency", d.domain(p.get("domain").getAsString()).get("currency"), "reward_type", "Rehlat Money",
                "reward_name", "Right prediction", "reason", "Right prediction for match " + m.get("match_id").getAsString(), "isScratched", false,
                "matchInfo", m.getAsJsonObject("team_a").get("team_name").getAsString() + " vs " + m.getAsJsonObject("team_b").get("team_name").getAsString(),
                "isFirstTimePredict", false, "coupon", "", "allocated_on", Data.format(Calendar.getInstance(), Data.ISO), "reward_expiry", Data.format(till, Data.ISO));
        rewards.put(c.get("rewardId").getAsInt(), c);
        return c;
    }
}
