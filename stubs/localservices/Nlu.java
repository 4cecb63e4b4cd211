/*
 * Stand-in for the online NLU service (part of ServiceStandIns): it places a spoken command in one
 * of the kinds the app handles (phonecall, navi, openapp, music, mobilesetting, alarm, weather,
 * baike, joke, story, news, cooking, tvprogram, selection) by its wording, takes content from its
 * data file, and answers status 1003 for what it can't place. Requests must carry the right sign.
 */
package localservices;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Nlu {
    private static final String NUMBER = "([0-9]{1,2}|[一二两三四五六七八九]?十[一二三四五六七八九]?|[零一二两三四五六七八九])";
    private static final Pattern TIME = Pattern.compile("(凌晨|早上|早晨|上午|中午|下午|傍晚|晚上|今晚)?" + NUMBER + "(?:点|时|:|：)(半|" + NUMBER + "分?)?");
    private final JsonObject data;

    Nlu(JsonObject data) {
        this.data = data;
    }

    JsonObject answer(Map<String, String> form) {
        String key = data.get("appkey").getAsString();
        String secret = data.get("appsecret").getAsString();
        String sign = ServiceStandIns.md5(secret + "api=nliappkey=" + key + "timestamp=" + form.get("timestamp") + secret);
        if (!key.equals(form.get("appkey")) || !sign.equals(form.get("sign")) || form.get("rq") == null) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("status", "error");
            refusal.addProperty("message", "wrong appkey or sign");
            return refusal;
        }
        String text = JsonParser.parseString(form.get("rq")).getAsJsonObject().getAsJsonObject("data").get("text").getAsString()
                .replace("欧拉蜜", "").replaceAll("[，。？！,.?!\\s]", "");
        JsonObject nli = place(text);
        JsonArray list = new JsonArray();
        list.add(nli);
        JsonObject inner = new JsonObject();
        inner.add("nli", list);
        JsonObject answer = new JsonObject();
        answer.add("data", inner);
        answer.addProperty("status", "ok");
        return answer;
    }

    private JsonObject place(String text) {
        Matcher m;
        if ((m = Pattern.compile("^(?:打电话给|给|呼叫|拨打)(.+?)(?:打电话|打个电话)?$").matcher(text)).matches()) {
            String who = m.group(1);
            return command("phonecall", "call", who.matches("[0-9]+") ? "number" : "name", who, null);
        }
        if (text.matches("^(我在哪|我在哪里|我的位置|我现在在哪|我现在在哪里)$")) {
            return command("navi", "position", "position", "我的位置", null);
        }
        if ((m = Pattern.compile("^(?:导航到|导航去|带我去|我要去)(.+)$").matcher(text)).matches()) {
            return command("navi", "navigation", "poi", m.group(1), null);
        }
        if (text.contains("闹钟") || text.contains("叫我") || text.contains("提醒我")) {
            return alarm(text);
        }
        if (text.matches("^(播放音乐|放音乐|听歌|放首歌|来首歌)$")) {
            return command("music", "play_local", "song", "", null);
        }
        if (text.matches("^(停止播放|暂停播放|停止音乐|暂停音乐|别唱了)$")) {
            return command("music", "stop", "song", "", null);
        }
        if (text.matches("^(大声点|声音大一点|大点声)$")) {
            return command("music", "volume_up", "volume", "", null);
        }
        if (text.matches("^(小声点|声音小一点|小点声)$")) {
            return command("music", "volume_down", "volume", "", null);
        }
        if ((m = Pattern.compile("^(?:播放|我想听|来一首|放一首)(.+)$").matcher(text)).matches()) {
            return command("music", "play_song", "song", m.group(1), null);
        }
        if ((m = Pattern.compile("^音量(?:调到|设为|设置为|调成)([0-9]+)%?$").matcher(text)).matches()) {
            return command("mobilesetting", "set_volume", "percent", m.group(1), null);
        }
        if ((m = Pattern.compile("^(?:把)?音量(?:调到|调)?(最大|最小|增加|减少)$|^(增加|减少)音量$").matcher(text)).matches()) {
            return command("mobilesetting", "set_volume", "volume", m.group(1) != null ? m.group(1) : m.group(2), null);
        }
        if (text.contains("手势设置")) {
            return command("openapp", "open", "qmpactivity", text, null);
        }
        if ((m = Pattern.compile("^(打开|启动|关闭|退出|下载|安装)(.+)$").matcher(text)).matches()) {
            String verb = m.group(1);
            String modifier = verb.equals("关闭") || verb.equals("退出") ? "close" : verb.equals("下载") || verb.equals("安装") ? "download" : "open";
            return command("openapp", modifier, "app", m.group(2), null);
        }
        if (text.contains("天气")) {
            String city = text.substring(0, text.indexOf("天气")).replaceAll("今天|明天|后天|的|查一下|查查|现在", "");
            // The live service answers weather with forecast data, but here data_obj stays empty.
            // For example, 明天北京天气 strips 明天 to leave city 北京 and reports a data problem, while 天气
            // alone asks for a city.
            JsonObject nli = content("weather", city.isEmpty() ? "主人，请问你想查哪里的天气呢？" : city + "天气数据好像出了点问题，等会儿再试试吧。", new JsonArray());
            nli.getAsJsonObject("desc_obj").addProperty("type", "weather");
            return nli;
        }
        if (text.contains("笑话")) {
            return content("joke", "", pick("jokes", "content"));
        }
        if (text.contains("故事")) {
            return content("story", "", pick("stories", "content"));
        }
        if (text.contains("新闻")) {
            return content("news", "今天的新闻：", pick("news", "title"));
        }
        if ((m = Pattern.compile("^(.+)(?:电视节目|节目表|节目单)$").matcher(text)).matches()) {
            return found("tvprogram", m.group(1), "tvprograms", m.group(1) + "的节目：");
        }
        if ((m = Pattern.compile("^(.+?)的(?:诗|古诗)$").matcher(text)).matches()) {
            JsonObject nli = found("selection", m.group(1), "poems", "为你找到这些诗：");
            nli.getAsJsonObject("desc_obj").addProperty("type", "poem");
            return nli;
        }
        if ((m = Pattern.compile("^(.+)怎么做$").matcher(text)).matches()) {
            return found("cooking", m.group(1), "recipes", m.group(1) + "的做法：");
        }
        if ((m = Pattern.compile("^(.+?)是什么$|^什么是(.+)$|^(.+?)是谁$").matcher(text)).matches()) {
            String what = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
            return found("baike", what, "baike", "");
        }
        return unknown();
    }

    private static JsonObject unknown() {
        JsonObject nli = content("", "", new JsonArray());
        nli.getAsJsonObject("desc_obj").addProperty("status", 1003);
        return nli;
    }

    private static JsonObject command(String type, String modifier, String slotName, String value, JsonObject datetime) {
        JsonObject slot = new JsonObject();
        slot.addProperty("name", slotName);
        slot.addProperty("value", value);
        if (datetime != null) {
            slot.add("datetime", datetime);
        }
        JsonArray slots = new JsonArray();
        slots.add(slot);
        JsonArray modifiers = new JsonArray();
        modifiers.add(modifier);
        JsonObject semantic = new JsonObject();
        semantic.add("modifier", modifiers);
        semantic.add("slots", slots);
        JsonArray semantics = new JsonArray();
        semantics.add(semantic);
        JsonObject nli = content(type, "", new JsonArray());
        nli.add("semantic", semantics);
        return nli;
    }

    private static JsonObject content(String type, String result, JsonArray dataObj) {
        JsonObject desc = new JsonObject();
        desc.addProperty("result", result);
        desc.addProperty("status", 0);
        JsonObject nli = new JsonObject();
        nli.addProperty("type", type);
        nli.add("desc_obj", desc);
        nli.add("data_obj", dataObj);
        return nli;
    }

    /** The data file's first entry of a list, as data_obj. */
    private JsonArray pick(String list, String field) {
        JsonArray dataObj = new JsonArray();
        JsonArray entries = data.getAsJsonArray(list);
        if (entries.size() > 0) {
            JsonObject item = new JsonObject();
            item.add(field, entries.get(0));
            dataObj.add(item);
        }
        return dataObj;
    }

    /** The data file's entries for a subject, or "can't place" when it has none. */
    private JsonObject found(String type, String subject, String table, String result) {
        JsonElement entries = data.getAsJsonObject(table).get(subject);
        return entries == null ? unknown() : content(type, result, entries.getAsJsonArray());
    }

    private static JsonObject alarm(String text) {
        Matcher m = TIME.matcher(text);
        if (!m.find()) {
            return command("alarm", "remind", "content", text, null);
        }
        int hour = number(m.group(2));
        String period = m.group(1) == null ? "" : m.group(1);
        if ((period.equals("下午") || period.equals("傍晚") || period.equals("晚上") || period.equals("今晚")) && hour < 12) {
            hour += 12;
        }
        int minute = m.group(3) == null ? 0 : m.group(3).equals("半") ? 30 : number(m.group(4));
        JsonObject extend = new JsonObject();
        extend.addProperty("hour", hour);
        extend.addProperty("minute", minute);
        JsonObject data = new JsonObject();
        JsonObject datetime = new JsonObject();
        String value = text.substring(text.indexOf(m.group(0)) - prefixLength(text, m.group(0)), text.indexOf(m.group(0)) + m.group(0).length());
        Matcher week = Pattern.compile("每(?:周|星期)([一二三四五六日天1-7])").matcher(text);
        if (text.contains("每天") || week.find()) {
            JsonObject rule = new JsonObject();
            rule.addProperty("intervalUnit", text.contains("每天") ? "Day" : "Week");
            if (!text.contains("每天")) {
                extend.addProperty("dayOfWeek", "一二三四五六".indexOf(week.group(1)) >= 0 ? "一二三四五六".indexOf(week.group(1)) + 1
                        : week.group(1).matches("[1-7]") ? Integer.parseInt(week.group(1)) : 7);
            }
            JsonObject struct = new JsonObject();
            struct.add("extend_info", extend);
            struct.add("repeat_rule", rule);
            data.addProperty("sub_type", "repeat");
            data.add("time_struct", struct);
            datetime.addProperty("type", "time_semantic");
        } else {
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, hour);
            at.set(Calendar.MINUTE, minute);
            at.set(Calendar.SECOND, 0);
            if (text.contains("后天")) {
                at.add(Calendar.DAY_OF_MONTH, 2);
            } else if (text.contains("明天") || at.getTimeInMillis() <= System.currentTimeMillis()) {
                at.add(Calendar.DAY_OF_MONTH, 1);
            }
            data.addProperty("start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(at.getTime()));
            datetime.addProperty("type", "time_recommend");
        }
        datetime.add("data", data);
        return command("alarm", "set", "time", value, datetime);
    }

    /** How many characters of a day word (明天, 后天, 每天, 每周一…) stand right before the time. */
    private static int prefixLength(String text, String time) {
        String before = text.substring(0, text.indexOf(time));
        Matcher m = Pattern.compile("(明天|后天|今天|每天|每周[一二三四五六日天1-7]|每星期[一二三四五六日天1-7])$").matcher(before);
        return m.find() ? m.group(1).length() : 0;
    }

    /** 8, 八, 十, 十二, 二十三 … */
    static int number(String text) {
        if (text.matches("[0-9]+")) {
            return Integer.parseInt(text);
        }
        String digits = "零一二三四五六七八九";
        int ten = text.indexOf('十');
        if (ten < 0) {
            return text.equals("两") ? 2 : digits.indexOf(text.charAt(text.length() - 1));
        }
        int tens = ten == 0 ? 1 : digits.indexOf(text.charAt(0));
        int ones = ten == text.length() - 1 ? 0 : digits.indexOf(text.charAt(ten + 1));
        return tens * 10 + ones;
    }
}
