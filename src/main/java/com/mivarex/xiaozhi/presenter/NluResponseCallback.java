/*
 * Turns the text reply of one language-understanding request into a device action or a shown
 * answer. The reply is parsed as JSON, the first entry of data.nli is read, and its type picks a
 * branch. Most branches parse the whole data object again into a typed bean. Every branch reads
 * the NliRequest passed at construction for its handler, reply target, mode, service context,
 * spoken query and installed-package list. Failures on the network side reach dispatchError, and
 * any exception while handling a reply lands in one catch. Both of those paths send code 7003 to
 * the request's handler.
 */
package com.mivarex.xiaozhi.presenter;

import android.os.Message;
import android.view.View;

import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.log.SpeechService;
import com.mivarex.xiaozhi.model.ContactBean;
import com.mivarex.xiaozhi.model.Oula.AlarmBean;
import com.mivarex.xiaozhi.model.Oula.CookBean;
import com.mivarex.xiaozhi.model.Oula.MobileSetting;
import com.mivarex.xiaozhi.model.Oula.MusicBean;
import com.mivarex.xiaozhi.model.Oula.NaviBean;
import com.mivarex.xiaozhi.model.Oula.NewsBean;
import com.mivarex.xiaozhi.model.Oula.OpenApp;
import com.mivarex.xiaozhi.model.Oula.PhoneCall;
import com.mivarex.xiaozhi.model.Oula.SelectionBean;
import com.mivarex.xiaozhi.model.Oula.StoryBean;
import com.mivarex.xiaozhi.model.Oula.TVprogram;
import com.mivarex.xiaozhi.model.bmob.BaikeBean;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.net.HttpUtil;
import com.mivarex.xiaozhi.net.JsonUtil;
import com.mivarex.xiaozhi.net.UrlConstants;
import com.mivarex.xiaozhi.presenter.service.PlayMusicService;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.AppUtil;
import com.mivarex.xiaozhi.util.DeviceUtils;
import com.mivarex.xiaozhi.util.LocationChangeHandler;
import com.mivarex.xiaozhi.util.LogUtil;
import com.mivarex.xiaozhi.util.PinyinUtils;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.util.VolumeManager;
import com.yhao.floatwindow.FloatWindow;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles the NLU reply for one NliRequest by branching on the type of data.nli[0]. Command
 * branches (phonecall, navi, openapp, music, mobilesetting, alarm) always end by sending 7003 to
 * the request's handler. The content and chat branches only show a reply here; the end of its
 * speech (SpeechService, code 11) schedules the hide.
 */
class NluResponseCallback extends HttpCallback {

    /**
     * The one request this callback answers. Each branch reads its handler, voiceCommandHandler,
     * mode, service, query, packages and packageManager, so these must be set before the reply
     * arrives.
     */
    final NliRequest request;

    /**
     * Stores the request and does nothing else. One instance is meant for one request's reply, and
     * a weather or chat follow-up gets this same instance passed on.
     */
    NluResponseCallback(NliRequest request) {
        this.request = request;
    }

    @Override
    protected void dispatchError(Exception e) {
        // The superclass runs first. The exception message is then spoken as is, and code 7003 is
        // sent so the handler leaves its waiting state just as it does on the success paths.
        // handleMessage is called directly, so it runs at once on the calling thread rather than
        // through a message queue.
        super.dispatchError(e);
        SpeechService.getInstance().speak(e.getMessage());
        Message message = new Message();
        message.what = 7003;
        this.request.handler.handleMessage(message);
    }

    @Override
    protected void dispatchSuccess(Object body) {
        super.dispatchSuccess(body);
        // The body is cast to String with no check. A body of any other type throws
        // ClassCastException here, outside the try, so the catch below does not send 7003 for it.
        String response = (String) body;
        try {
            JSONObject json = new JSONObject(response);
            // The whole data object is serialised back to text because each branch's bean is
            // parsed from data, not from nli[0] alone.
            String data = json.getJSONObject("data").toString();
            // getJSONObject, getJSONArray and getJSONObject(0) throw when data, nli or its first
            // entry is missing. The catch then sends 7003. optString gives "" for a missing type,
            // and "" matches no branch.
            String type = json.getJSONObject("data").getJSONArray("nli").getJSONObject(0).optString("type");
            // desc_obj is required by getJSONObject, so a reply without it goes to the catch even
            // when the type alone would have been enough.
            String descType = json.getJSONObject("data").getJSONArray("nli").getJSONObject(0).getJSONObject("desc_obj").optString("type");
            String descResult = json.getJSONObject("data").getJSONArray("nli").getJSONObject(0).getJSONObject("desc_obj").optString("result");
            // status defaults to 0 when absent. Only the value 1003 changes the flow, by picking
            // the chat fallback further down.
            int status = json.getJSONObject("data").getJSONArray("nli").getJSONObject(0).getJSONObject("desc_obj").optInt("status", 0);
            // Every shown answer starts with two U+3000 characters. When descResult is empty,
            // answer is exactly those two characters, and the fallback test below relies on that.
            String answer = "\u3000\u3000" + descResult;
            // These content branches take the first data_obj entry. An empty list throws
            // IndexOutOfBoundsException and ends in the catch, and none of them sends 7003 here.
            if (type.equals("baike")) {
                String text = answer + JsonUtil.parseJson(data, BaikeBean.class).getNli().get(0).getData_obj().get(0).getDescription();
                this.request.voiceCommandHandler.showReply(this.request.mode, text);
            } else if (type.equals("joke") || type.equals("story")) {
                String text = answer + "\n" + JsonUtil.parseJson(data, StoryBean.class).getNli().get(0).getData_obj().get(0).getContent();
                this.request.voiceCommandHandler.showReply(this.request.mode, text);
            } else if (type.equals("news")) {
                String text = answer + JsonUtil.parseJson(data, NewsBean.class).getNli().get(0).getData_obj().get(0).getTitle();
                this.request.voiceCommandHandler.showReply(this.request.mode, text);
            } else if (type.equals("cooking")) {
                String text = answer + JsonUtil.parseJson(data, CookBean.class).getNli().get(0).getData_obj().get(0).getContent();
                this.request.voiceCommandHandler.showReply(this.request.mode, text);
            } else if (type.equals("tvprogram")) {
                TVprogram program = JsonUtil.parseJson(data, TVprogram.class);
                String programs = "";
                // One line per programme, each led by a newline, and each made of its name, a
                // fixed label and its time. For two entries the text reads answer, then a newline,
                // name1, label and time1, then a newline, name2, label and time2. An empty
                // data_obj adds nothing, so the reply is the answer alone.
                for (int i = 0; i < program.getNli().get(0).getData_obj().size(); i++) {
                    programs = programs + "\n" + program.getNli().get(0).getData_obj().get(i).getName() + "\u5f00\u59cb\u65f6\u95f4\u662f\uff1a" + program.getNli().get(0).getData_obj().get(i).getTime();
                }
                this.request.voiceCommandHandler.showReply(this.request.mode, answer + programs);
            } else if (type.equals("phonecall")) {
                PhoneCall phoneCall = JsonUtil.parseJson(data, PhoneCall.class);
                // Only the "call" modifier tries to dial. Any other modifier skips to the
                // not-found reply below.
                if (phoneCall.getNli().get(0).getSemantic().get(0).getModifier().get(0).equals("call")) {
                    // A slot named "number" is dialled as given, with no contact lookup and no
                    // phone-number check.
                    if (phoneCall.getNli().get(0).getSemantic().get(0).getSlots().get(0).getName().equals("number")) {
                        ToastUtil.callPhone(this.request.service, phoneCall.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue());
                        this.request.voiceCommandHandler.showReply(this.request.mode, "\u597d\u7684");
                        Message message = new Message();
                        message.what = 7003;
                        this.request.handler.handleMessage(message);
                        return;
                    }
                    // Otherwise the slot value is treated as a name. It is matched by pinyin
                    // against the contact list that AppContext holds.
                    List<ContactBean> list = AppContext.getInstance().getContacts();
                    // The spoken name becomes pinyin and then comma-joined candidate spellings,
                    // split back into an array. Every candidate is compared with every pinyin form
                    // stored for each contact.
                    String[] pinyins = PinyinUtils.toPinyinCandidates(PinyinUtils.toPinyin(phoneCall.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue())).split(",");
                    // Contacts are scanned in list order. The first contact that has any pinyin
                    // form equal to any candidate is called, and the method returns at once, so at
                    // most one number is dialled.
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < pinyins.length; j++) {
                            for (int k = 0; k < list.get(i).getPinyin().length; k++) {
                                if (!pinyins[j].equals(list.get(i).getPinyin()[k])) continue;
                                this.request.voiceCommandHandler.showReply(this.request.mode, "\u597d\u7684");
                                ToastUtil.callPhone(this.request.service, list.get(i).getPhone());
                                Message message = new Message();
                                message.what = 7003;
                                this.request.handler.handleMessage(message);
                                return;
                            }
                        }
                    }
                    // This runs only when no contact matched. If the spoken value itself passes
                    // the phone-number check, it is dialled directly.
                    if (DeviceUtils.isPhoneNumber(phoneCall.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue())) {
                        ToastUtil.callPhone(this.request.service, phoneCall.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue());
                        this.request.voiceCommandHandler.showReply(this.request.mode, "\u597d\u7684");
                        Message message = new Message();
                        message.what = 7003;
                        this.request.handler.handleMessage(message);
                        return;
                    }
                }
                // This is reached when the modifier is not "call" or when neither a contact nor a
                // number matched. A fixed not-found reply is shown and 7003 is still sent.
                this.request.voiceCommandHandler.showReply(this.request.mode, "\u6ca1\u627e\u5230");
                Message message = new Message();
                message.what = 7003;
                this.request.handler.handleMessage(message);
            } else if (type.equals("navi")) {
                NaviBean naviBean = JsonUtil.parseJson(data, NaviBean.class);
                // The "position" modifier reports where the device is. Any other modifier is taken
                // as a destination and goes to navigation.
                if (naviBean.getNli().get(0).getSemantic().get(0).getModifier().get(0).equals("position")) {
                    LocationChangeHandler.getInstance().startLocating(this.request.service);
                    // The reply is the stored "addr" preference, or a fixed default when nothing
                    // is stored. It is read right after startLocating is called.
                    this.request.voiceCommandHandler.showReply(this.request.mode, PrefsManager.getInstance().getString("addr", "\u4e2d\u56fd\u5317\u4eac"));
                } else {
                    this.request.voiceCommandHandler.showReply(this.request.mode, "\u597d\u7684");
                    // The first slot's value is passed to navigateTo as the destination. A reply
                    // with no slots throws and ends in the catch.
                    ActivityUtils.navigateTo(this.request.service, naviBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue());
                }
                Message message = new Message();
                message.what = 7003;
                this.request.handler.handleMessage(message);
            } else if (type.equals("openapp")) {
                OpenApp openApp = JsonUtil.parseJson(data, OpenApp.class);
                // Three modifiers are handled: open, download and close. Any other one still falls
                // through to the fixed reply and 7003 at the end of this branch.
                if (openApp.getNli().get(0).getSemantic().get(0).getModifier().get(0).equals("open")) {
                    // The slot name, not its value, selects this path. A slot named "qmpactivity"
                    // opens that screen, whatever the value says.
                    if (openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getName().equals("qmpactivity")) {
                        ToastUtil.openQmpActivity(this.request.service);
                    } else if (!(openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().contains("\u624b\u52bf") || openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().equals("\u5168\u9762\u5c4f"))) {
                        // Values that contain either of two fixed phrases turn on the Bluetooth
                        // microphone instead of launching an app. Any other value goes to the
                        // label search.
                        if (!(openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().contains("\u84dd\u7259\u9ea6\u514b\u98ce") || openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().contains("\u84dd\u7259\u7684\u9ea6\u514b\u98ce"))) {
                            boolean found = false;
                            for (int i = 0; i < this.request.packages.size(); ++i) {
                                // The label match is exact after lowercasing both sides. The loop
                                // does not stop at a hit, so every installed app whose label
                                // matches is launched. Only when none matches is openSearch
                                // called with the spoken value.
                                if (!openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().toLowerCase().equals(this.request.packageManager.getApplicationLabel(this.request.packages.get(i)).toString().toLowerCase())) continue;
                                ActivityUtils.launchApp(this.request.service, this.request.packages.get(i).packageName);
                                found = true;
                            }
                            // found stays false only when no installed label matched. The spoken
                            // value then goes to openSearch with mode 1, the same call that the
                            // download modifier makes.
                            if (!found) {
                                ActivityUtils.openSearch(this.request.service, openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue(), 1);
                            }
                        } else if (ActivityUtils.isBluetoothMicSupported(this.request.service)) {
                            // The microphone is switched on only when isBluetoothMicSupported
                            // returns true. Otherwise nothing happens, but the fixed reply below
                            // is still shown.
                            ActivityUtils.setBluetoothMic(this.request.service, true);
                        }
                    } else {
                        // The qmpKey preference is set to true before the bottom, right and left
                        // floating windows are made visible. Each window is fetched by its tag
                        // from FloatWindow.
                        PrefsManager.getInstance().putBoolean(AppConstants.qmpKey, true);
                        FloatWindow.get(AppConstants.bottomKey).getView().setVisibility(View.VISIBLE);
                        FloatWindow.get("right").getView().setVisibility(View.VISIBLE);
                        FloatWindow.get("left").getView().setVisibility(View.VISIBLE);
                    }
                } else if (openApp.getNli().get(0).getSemantic().get(0).getModifier().get(0).equals("download")) {
                    // Download never checks installed apps. It always opens a search for the
                    // spoken value with mode 1.
                    ActivityUtils.openSearch(this.request.service, openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue(), 1);
                } else if (openApp.getNli().get(0).getSemantic().get(0).getModifier().get(0).equals("close")) {
                    // Close applies the same two phrase tests as open, in the same order. The
                    // window-hiding and microphone cases are handled before any app is closed.
                    if (!(openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().contains("\u624b\u52bf") || openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().equals("\u5168\u9762\u5c4f"))) {
                        if (!(openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().contains("\u84dd\u7259\u9ea6\u514b\u98ce") || openApp.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().contains("\u84dd\u7259\u7684\u9ea6\u514b\u98ce"))) {
                            // Within close, the query text is checked for the fixed phrase before
                            // anything else. Only that phrase hides the eyeCareWindowTag window; any
                            // other value closes the app.
                            if (this.request.query.contains("\u62a4\u773c\u6a21\u5f0f")) {
                                FloatWindow.get(AppConstants.eyeCareWindowTag).getView().setVisibility(View.GONE);
                            } else {
                                // Closing an app is done by sending the user to the home screen.
                                ActivityUtils.goHome(this.request.service);
                            }
                        } else {
                            // The microphone is switched off here without the support check that
                            // the open path makes.
                            ActivityUtils.setBluetoothMic(this.request.service, false);
                        }
                    } else {
                        // This mirrors the open path. qmpKey is set to false and the bottom, right
                        // and left floating windows become GONE.
                        PrefsManager.getInstance().putBoolean(AppConstants.qmpKey, false);
                        FloatWindow.get(AppConstants.bottomKey).getView().setVisibility(View.GONE);
                        FloatWindow.get("right").getView().setVisibility(View.GONE);
                        FloatWindow.get("left").getView().setVisibility(View.GONE);
                    }
                }
                // Every openapp path that returns normally ends here, including modifiers that
                // matched nothing, so the user always gets the same fixed reply.
                this.request.voiceCommandHandler.showReply(this.request.mode, "\u597d\u7684");
                Message message = new Message();
                message.what = 7003;
                this.request.handler.handleMessage(message);
            } else if (type.equals("music")) {
                MusicBean musicBean = JsonUtil.parseJson(data, MusicBean.class);
                // The modifier is compared against known values. play_local passes 0 to playMusic
                // and play_song passes -2, and an unknown modifier does nothing but reply.
                if (musicBean.getNli().get(0).getSemantic().get(0).getModifier().get(0).equals("play_local")) {
                    ActivityUtils.playMusic(this.request.service, 0);
                } else if (musicBean.getNli().get(0).getSemantic().get(0).getModifier().get(0).equals("play_song")) {
                    String musicWord = "";
                    // All slot values are joined with no separator. For example, slots "A" and "B"
                    // give "AB", and no slots give "".
                    for (int i = 0; i < musicBean.getNli().get(0).getSemantic().get(0).getSlots().size(); ++i) {
                        musicWord = musicWord + musicBean.getNli().get(0).getSemantic().get(0).getSlots().get(i).getValue();
                    }
                    // The search words are stored under "musicword" before playMusic is called
                    // with -2.
                    PrefsManager.getInstance().putString("musicword", musicWord);
                    ActivityUtils.playMusic(this.request.service, -2);
                } else if (musicBean.getNli().get(0).getSemantic().get(0).getModifier().get(0).contains("stop") || musicBean.getNli().get(0).getSemantic().get(0).getModifier().get(0).contains("pause")) {
                    // stop and pause are found by substring, so any modifier that contains either
                    // word matches. stopMusic runs only when PlayMusicService is running.
                    if (this.request.voiceCommandHandler.isServiceRunning(this.request.service, PlayMusicService.class.getName())) {
                        ActivityUtils.stopMusic(this.request.service);
                    }
                } else if (musicBean.getNli().get(0).getSemantic().get(0).getModifier().get(0).equals("volume_up")) {
                    // Volume moves by one step from the current level. No bound is checked here,
                    // so the range is left to VolumeManager.
                    VolumeManager.getInstance(this.request.service).setVolume(1 + VolumeManager.getInstance(this.request.service).getVolume());
                } else if (musicBean.getNli().get(0).getSemantic().get(0).getModifier().get(0).equals("volume_down")) {
                    // This is the same one-step change, downwards.
                    VolumeManager.getInstance(this.request.service).setVolume(VolumeManager.getInstance(this.request.service).getVolume() - 1);
                }
                this.request.voiceCommandHandler.showReply(this.request.mode, "\u597d\u7684");
                Message message = new Message();
                message.what = 7003;
                this.request.handler.handleMessage(message);
            } else if (type.equals("mobilesetting")) {
                MobileSetting mobileSetting = JsonUtil.parseJson(data, MobileSetting.class);
                // Only the set_volume modifier changes anything. Other mobilesetting modifiers
                // still get the fixed reply and 7003.
                if (mobileSetting.getNli().get(0).getSemantic().get(0).getModifier().get(0).equals("set_volume")) {
                    // The checks run in order: two fixed words for up and down, then a slot named
                    // "percent", then two fixed words for maximum and minimum. The first match
                    // wins.
                    if (mobileSetting.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().equals("\u589e\u52a0")) {
                        VolumeManager.getInstance(this.request.service).setVolume(1 + VolumeManager.getInstance(this.request.service).getVolume());
                    } else if (mobileSetting.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().equals("\u51cf\u5c11")) {
                        VolumeManager.getInstance(this.request.service).setVolume(VolumeManager.getInstance(this.request.service).getVolume() - 1);
                    } else if (mobileSetting.getNli().get(0).getSemantic().get(0).getSlots().get(0).getName().equals("percent")) {
                        // The percent is scaled to the device range by multiplying first and then
                        // dividing with integers. For example, 50 with a maximum of 15 gives 750 /
                        // 100 = 7. A value that is not a number throws NumberFormatException,
                        // which the catch handles.
                        VolumeManager.getInstance(this.request.service).setVolume(Integer.valueOf(mobileSetting.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue()) * VolumeManager.getInstance(this.request.service).getMaxVolume() / 100);
                    } else if (mobileSetting.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().equals("\u6700\u5927")) {
                        VolumeManager.getInstance(this.request.service).setVolume(VolumeManager.getInstance(this.request.service).getMaxVolume());
                    } else if (mobileSetting.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue().equals("\u6700\u5c0f")) {
                        // The minimum sets the volume to level 0.
                        VolumeManager.getInstance(this.request.service).setVolume(0);
                    }
                }
                this.request.voiceCommandHandler.showReply(this.request.mode, "\u597d\u7684");
                Message message = new Message();
                message.what = 7003;
                this.request.handler.handleMessage(message);
            } else if (type.equals("alarm")) {
                AlarmBean alarmBean = JsonUtil.parseJson(data, AlarmBean.class);
                // A slot named "content" sets no alarm at all, yet the fixed confirmation below is
                // still shown.
                if (!alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getName().equals("content")) {
                    // time_recommend carries a concrete start time. Repeat rules come only through
                    // the time_semantic branch below, and any other datetime type sets nothing.
                    if (alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getType().equals("time_recommend")) {
                        // start_time is parsed with the pattern yyyy-MM-dd HH:mm:ss. A start 30
                        // hours away gives 30, which fails the check below and is refused.
                        long hours = AppUtil.hoursUntil(AppUtil.parseDate(alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getStart_time(), "yyyy-MM-dd HH:mm:ss"));
                        // Only starts less than 24 hours away are accepted. A larger value shows a
                        // fixed refusal and returns early after 7003.
                        if (hours < 24L) {
                            String value = alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getValue();
                            // When the spoken value is a plain time, the alarm is set with day
                            // argument 0.
                            if (AppUtil.isPlainTime(value)) {
                                int[] time = AppUtil.parseHourMinute(alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getStart_time(), "yyyy-MM-dd HH:mm:ss");
                                AppUtil.setAlarm(this.request.service, "", time[0], time[1], 0);
                            } else if (!AppUtil.isPlainTime(value.replace(value.substring(0, 2), ""))) {
                                int[] time = AppUtil.parseHourMinute(alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getStart_time(), "yyyy-MM-dd HH:mm:ss");
                                AppUtil.setAlarm(this.request.service, "", time[0], time[1], AppUtil.getDayOfWeek(AppUtil.parseDate(alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getStart_time(), "yyyy-MM-dd HH:mm:ss")));
                            } else {
                                // The stripped value is a plain time, so this is handled like the
                                // plain-time case with day 0.
                                int[] time = AppUtil.parseHourMinute(alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getStart_time(), "yyyy-MM-dd HH:mm:ss");
                                AppUtil.setAlarm(this.request.service, "", time[0], time[1], 0);
                            }
                        } else {
                            this.request.voiceCommandHandler.showReply(this.request.mode, "\u4e0d\u80fd\u8bbe\u7f6e\u8d85\u8fc724\u5c0f\u65f6\u7684\u95f9\u949f");
                            Message message = new Message();
                            message.what = 7003;
                            this.request.handler.handleMessage(message);
                            return;
                        }
                    } else if (alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getType().equals("time_semantic") && alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getSub_type().equals("repeat")) {
                        // A repeat rule without extend_info has no hour or minute to use, so a
                        // fixed failure reply is shown and the method returns after 7003.
                        if (alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getTime_struct().getExtend_info() == null) {
                            this.request.voiceCommandHandler.showReply(this.request.mode, "\u65e0\u6cd5\u6dfb\u52a0\u95f9\u949f");
                            Message message = new Message();
                            message.what = 7003;
                            this.request.handler.handleMessage(message);
                            return;
                        }
                        // A daily rule passes -1 as the day. Any other interval unit is handled as
                        // weekly and uses the mapped weekday.
                        if (alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getTime_struct().getRepeat_rule().getIntervalUnit().equals("Day")) {
                            AppUtil.setAlarm(this.request.service, "", alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getTime_struct().getExtend_info().getHour(), alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getTime_struct().getExtend_info().getMinute(), -1);
                        } else {
                            // Monday-first day numbers (1..7) become Sunday-first ones (Sunday = 1)
                            int n = 0;
                            // A day outside 1..7 matches no case and leaves n at 0.
                            switch (alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getTime_struct().getExtend_info().getDayOfWeek()) {
                                case 1: {
                                    n = 2;
                                    break;
                                }
                                case 2: {
                                    n = 3;
                                    break;
                                }
                                case 3: {
                                    n = 4;
                                    break;
                                }
                                case 4: {
                                    n = 5;
                                    break;
                                }
                                case 5: {
                                    n = 6;
                                    break;
                                }
                                case 6: {
                                    n = 7;
                                    break;
                                }
                                case 7: {
                                    n = 1;
                                    break;
                                }
                            }
                            // The mapped n is passed as the day. For example, an extend_info day
                            // of 7 becomes 1 and a day of 1 becomes 2.
                            AppUtil.setAlarm(this.request.service, "", alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getTime_struct().getExtend_info().getHour(), alarmBean.getNli().get(0).getSemantic().get(0).getSlots().get(0).getDatetime().getData().getTime_struct().getExtend_info().getMinute(), n);
                        }
                    }
                }
                // This is the common ending for alarm requests that did not return early,
                // including those where nothing was set.
                this.request.voiceCommandHandler.showReply(this.request.mode, "\u597d\u7684");
                Message message = new Message();
                message.what = 7003;
                this.request.handler.handleMessage(message);
            } else if (type.equals("selection")) {
                // The list is built one entry per line, each led by a newline. Like the content
                // branches, this branch only shows a reply.
                SelectionBean selectionBean = JsonUtil.parseJson(data, SelectionBean.class);
                String items = "";
                for (int i = 0; i < selectionBean.getNli().get(0).getData_obj().size(); ++i) {
                    // The type test does not depend on i, so the whole list uses one format.
                    // Cooking entries show the name, and all others show the poem name, a space
                    // and the author.
                    if (selectionBean.getNli().get(0).getDesc_obj().getType().equals("cooking")) {
                        items = items + "\n" + selectionBean.getNli().get(0).getData_obj().get(i).getName();
                        continue;
                    }
                    items = items + "\n" + selectionBean.getNli().get(0).getData_obj().get(i).getPoem_name() + " " + selectionBean.getNli().get(0).getData_obj().get(i).getAuthor();
                }
                this.request.voiceCommandHandler.showReply(this.request.mode, answer + items);
            } else if (type.equals("weather") || descType.equals("weather")) {
                // When descResult holds the first fixed phrase, the weather is fetched from stored
                // preferences. These are "city" and "location1", each with a fixed default.
                if (descResult.contains("\u4e3b\u4eba\uff0c\u8bf7\u95ee\u4f60\u60f3\u67e5\u54ea\u91cc\u7684\u5929\u6c14\u5462\uff1f")) {
                    // The day offset is 1 when the query contains a fixed word and 0 otherwise.
                    // The handler and mode are passed on so requestWeather can finish the request.
                    this.request.voiceCommandHandler.requestWeather(this.request.handler, PrefsManager.getInstance().getString("city", "\u5317\u4eac"), PrefsManager.getInstance().getString("location1", "116.400000,39.900000"), this.request.query.contains("\u660e\u5929") ? 1 : 0, this.request.mode);
                } else if (descResult.contains("\u5929\u6c14\u6570\u636e\u597d\u50cf\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u7b49\u4f1a\u513f\u518d\u8bd5\u8bd5\u5427\u3002")) {
                    // For the second fixed phrase, that phrase is removed from descResult. The
                    // remaining text is sent as the location parameter of the city lookup, and
                    // LocationCallback receives this instance.
                    HttpUtil.get(UrlConstants.cityLookupUrl + "&location=" + descResult.replace("\u5929\u6c14\u6570\u636e\u597d\u50cf\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u7b49\u4f1a\u513f\u518d\u8bd5\u8bd5\u5427\u3002", "") + "&key=" + "YOUR_WEATHER_API_KEY", new LocationCallback(this));
                } else {
                    // Any other weather result is shown as the plain answer.
                    this.request.voiceCommandHandler.showReply(this.request.mode, answer);
                }
            } else if (status == 1003 || answer.equals("\u3000\u3000")) {
                // No usable answer: fall back to the Baidu UNIT chat service
                String chatBody = "{\"log_id\":\"UNITTEST_10000\",\"version\":\"2.0\",\"service_id\":\"YOUR_UNIT_SERVICE_ID\",\"session_id\":\"\",\"request\":{\"query\":"
                        + JSONObject.quote(this.request.query.replace("\u5c0f\u667a\u540c\u5b66", "").replace("\u5c0f\u667a", ""))
                        + ",\"user_id\":\"" + ImageLoader.getCurrentUser().getObjectId()
                        + "\"},\"dialog_state\":{\"contexts\":{\"SYS_REMEMBERED_SKILLS\":[\"YOUR_UNIT_SKILL_ID\"]}}}";
                // The query is quoted with JSONObject.quote, so quotes inside it cannot break the
                // body. The longer fixed prefix is removed before the shorter one it starts with,
                // so none of its characters are left over.
                String chatUrl = UrlConstants.chatUrl;
                // The access token comes from the "batoken" preference, with a fixed default when
                // it is unset.
                String token = PrefsManager.getInstance().getString("batoken", "YOUR_BAIDU_ACCESS_TOKEN");
                // AichatCallback receives this instance, and postJson sends the body with the
                // token to chatUrl.
                AichatCallback aichatCallback = new AichatCallback(this);
                HttpUtil.postJson(chatUrl, token, chatBody, aichatCallback);
            } else {
                // Any other type with a non-empty answer and a status other than 1003 shows the
                // answer as is.
                this.request.voiceCommandHandler.showReply(this.request.mode, answer);
            }
        } catch (Exception exception) {
            // Missing JSON keys, empty lists, number parsing and null values all end here. 7003 is
            // sent first so the handler is released, and then the error is logged under the tag
            // "xinxi".
            Message message = new Message();
            message.what = 7003;
            this.request.handler.handleMessage(message);
            LogUtil.e("xinxi", exception.toString());
        }
    }
}
