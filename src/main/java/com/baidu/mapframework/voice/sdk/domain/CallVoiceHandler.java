/*
 * Handles a recognized voice call request. Depending on the action, it speaks a prompt, cancels,
 * dials the entry the user picked by index, or turns a spoken name into phone numbers. For a
 * spoken name it may first ask whether contact names may be uploaded. It then checks the phone and
 * contacts permissions (request codes 14 and 13, whose outcomes come back through restoreState),
 * reads and filters the address book, and falls back to the public and place numbers carried in
 * the voice result. One candidate with one number is dialed after a spoken confirmation; otherwise
 * a selectable card is shown, and its names and numbers are saved to preferences so a later select
 * result can dial by position. All contact names are hashed against the stored list and uploaded
 * for recognition only when they change.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.baidumaps.voice2.adapter.PhoneNumberAdapter;
import com.baidu.baidumaps.voice2.utils.VoicePrefs;
import com.baidu.baidumaps.voice2.view.weatherview.VoiceHourCardView;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.UploadCallback;
import com.baidu.mapframework.voice.sdk.core.VoiceAsrExecutor;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.ContactUtils;
import com.baidu.mapframework.voice.sdk.utils.NameNormalizer;
import com.baidu.mapframework.voice.sdk.utils.PermissionUtils;
import com.baidu.mapframework.voice.sdk.utils.PinyinHelper;
import com.baidu.mapframework.voice.sdk.utils.ServiceNumberUtils;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.widget.MDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import voice.model.VoiceCardModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the upload callback in its constructor, so a failed contact-name upload clears the
 * stored name list and the next sync retries.
 */
public class CallVoiceHandler extends BaseDomainController implements UploadCallback {
    private static final String INTENT_CALL = "call";
    private static final String ACTION_START_CALL = "start_call";
    private static final String ACTION_CANCEL = "cancel";
    private static final String ACTION_SELECT = "select";
    private static final String DETAIL_LINK_TEXT = "详细了解>>";
    /**
     * Set by showContactChoice: true when the card was built from the voice result's public and
     * place numbers, false when built from address-book entries; callNumber uses it to pick the
     * spoken name.
     */
    private boolean fromContacts = false;
    /**
     * First spoken name; stored as the preference poi name before voice-result numbers are
     * handled, so callNumber can speak it instead of the entry name.
     */
    private String targetName;
    /**
     * Voice result that started the name lookup; queryContacts and matchesName read its nameList
     * and pinyinsList.
     */
    private VoiceResult lastResult;
    private Context context;
    private List<String> resultNames;
    /**
     * Number list of the address-book row being read; queryContacts replaces it for every row so
     * each contact keeps its own list.
     */
    private ArrayList<HashMap> currentPhoneMaps;
    /**
     * Address-book entries that passed the name filter and have at least one number, sorted before
     * handling.
     */
    private ArrayList<VoiceCardModel> contacts;
    private ArrayList<VoiceCardModel> matchedContacts;
    /**
     * Every non-empty normalized display name read, matched or not; this full list is hashed by
     * uploadIfChanged and sent by uploadContacts.
     */
    private ArrayList<String> contactNames;
    /**
     * One number entry, keyed "number" and "type", rebuilt for each phone row.
     */
    private HashMap<String, String> currentPhoneMap;

    /**
     * The container activity is captured as the context, and registering here routes upload
     * failures to onUploadFailed for the life of the executor's callback.
     */
    public CallVoiceHandler(VoiceResult voiceResult) {
        super(voiceResult);
        context = TaskManagerFactory.getTaskManager().getContainerActivity();
        VoiceAsrExecutor.getInstance().setUploadCallback(this);
    }

    @Override
    public void onUploadFailed() {
        // An empty stored list makes uploadIfChanged treat any non-empty name set as changed, so a
        // failed upload is retried on the next sync.
        VoicePrefs.setContactsNameList(AppContextProvider.getContext(), "");
    }

    /**
     * Card models built from voice-result phone items, kept until the choice card is shown.
     */
    private ArrayList<VoiceCardModel> callContacts;

    /**
     * Kept so the clickable link inside the dialog's message can dismiss it.
     */
    private MDialog uploadDialog;

    /**
     * Permission outcomes arrive here as requestCode and requestResult in the bundle; a missing
     * requestResult counts as denied.
     */
    @Override
    public void restoreState(Bundle restoredBundle) {
        super.restoreState(restoredBundle);
        if (restoredBundle != null && restoredBundle.containsKey("requestCode")) {
            int requestCode = restoredBundle.getInt("requestCode");
            boolean requestResult = false;
            if (restoredBundle.containsKey("requestResult")) {
                requestResult = restoredBundle.getBoolean("requestResult");
            }
            // Code 14 is the CALL_PHONE request: granted moves on to the contacts check, denied
            // ends the session with a toast.
            if (requestCode == 14) {
                if (requestResult) {
                    checkContactsPermission();
                } else {
                    MToast.show("没有电话权限，无法播出电话");
                    VoiceController.getInstance().finishVoice();
                }
            } else if (requestCode == 13) {
                if (requestResult) {
                    syncContacts();
                } else {
                    loadPhoneItems();
                }
            }
        }
    }


    /**
     * Zero-based position taken from a select result; negative means no usable choice.
     */
    private int selectedIndex;

    /**
     * resultNames is reset before the domain and intent checks, so it is emptied even when this
     * handler ignores the result.
     */
    @Override
    public void onPrepare() {
        resultNames = new ArrayList<>();
        if (voiceResult == null || !"lbs_call".equals(voiceResult.domain)) {
            return;
        }
        if (!INTENT_CALL.equals(voiceResult.intent)) {
            return;
        }

        // start_call only speaks the server's tip; the dialing flow is driven by other actions.
        if (ACTION_START_CALL.equals(voiceResult.action)) {
            VoiceTTSPlayer.getInstance().playText(voiceResult.ttsTips, "打电话");
        } else if (voiceResult.action.equals(ACTION_CANCEL)) {
            VoiceController.getInstance().finishVoice();
        } else if (voiceResult.action.equals(ACTION_SELECT)) {
            // A select result dials from the lists saved by saveContactData during the previous
            // turn; a negative index cancels the voice session.
            selectedIndex = voiceResult.index;
            if (selectedIndex >= 0) {
                callByIndex(selectedIndex);
            } else {
                VoiceController.getInstance().cancelVoice();
            }
        } else {
            // Any other action with a spoken name starts the lookup chain: upload dialog, call
            // permission, contacts permission, then address book or fallback numbers.
            if (voiceResult != null && voiceResult.nameList != null && voiceResult.nameList.size() > 0) {
                targetName = voiceResult.nameList.get(0);
                lastResult = voiceResult;
                showUploadDialog();
            } else {
                super.onPrepare();
            }
        }

    }


    /**
     * queryContacts fills contactNames and also continues the call flow through handleContacts
     * before the upload check runs. If it ends early, contactNames stays empty and uploadIfChanged
     * returns false, so nothing is uploaded.
     */
    private void syncContacts() {
        queryContacts();
        //同步联系人
        if (uploadIfChanged()) {
            if (GlobalConfig.getInstance().isVoiceUploadContacts()) {
                uploadContacts();
            }
        }
    }


    private List<PhoneItem> phoneItems;

    /**
     * Sorts in place by the lexicographic order of getDisplayText (String.compareTo, UTF-16 code
     * units), which fixes the order shown on the card and saved by saveContactData.
     */
    private void sortByName(ArrayList<VoiceCardModel> contacts) {
        Collections.sort(contacts, new Comparator<VoiceCardModel>() {
            @Override
            public int compare(VoiceCardModel letterModel0, VoiceCardModel letterModel1) {
                return letterModel0.getDisplayText().compareTo(letterModel1.getDisplayText());
            }
        });

    }

    /**
     * Persists comma-joined names and numbers so callByIndex can map a spoken position back to a
     * number. With one contact, every number of that contact is saved; with several, only the
     * first number of each. Example: one contact "A" with numbers x and y saves names "A" and
     * numbers "x,y", so index 1 dials y under name "A".
     */
    private void saveContactData(ArrayList<VoiceCardModel> contacts) {
        HashMap<String, String> phones = new HashMap<>(16);
        ArrayList<String> phoneList = new ArrayList<>();
        ArrayList<String> nameSelectList = new ArrayList<>();
        if (contacts != null && contacts.size() > 0) {

            if (contacts.size() == 1) {
                nameSelectList.add(contacts.get(0).text);
                for (int k = 0; k < contacts.get(0).getItems().size(); k++) {
                    HashMap<String, String> cardPhones = contacts.get(0).getItems().get(k);
                    if (cardPhones == null || cardPhones.size() <= 0) {
                        continue;
                    }
                    String number = cardPhones.get("number");
                    if (!TextUtils.isEmpty(number)) {
                        phoneList.add(number);
                    }
                }
            } else {


                for (int p = 0; p < contacts.size(); p++) {
                    nameSelectList.add(contacts.get(p).getText());
                    HashMap<String, String> cardPhones = contacts.get(p).getItems().get(0);
                    if (cardPhones == null || cardPhones.size() <= 0) {
                        continue;
                    }
                    String number = cardPhones.get("number");
                    if (!TextUtils.isEmpty(number)) {
                        phoneList.add(number);
                    }
                }
            }
        }
        // The name list is written only when non-empty, while the number list is always
        // overwritten, possibly with an empty string.
        if(nameSelectList!=null&&nameSelectList.size()>0){
            VoicePrefs.setContactsNameSelectList(AppContextProvider.getContext(),joinWithComma(nameSelectList));
        }
        VoicePrefs.setContactsResultList(AppContextProvider.getContext(),joinWithComma(phoneList));

    }

    /**
     * Installs a static listener on the adapter: tapping a number on the card cancels recognition,
     * closes the panel and dials that number.
     */
    private void registerSelectionListener() {
        PhoneNumberAdapter.setListener(new PhoneNumberAdapter.OnNumberSelectListener() {
            @Override
            public void onNumberSelected(String name, String number) {
                VoiceManager.getInstance().cancel();
                VoiceUIController.getInstance().finish();
                callNumber(number, name, false);
            }
        });
    }

    /**
     * The response keeps voice input open and the panel up, and asks which entry to choose; its
     * upload info flags a pending call selection and, for voice-result items, lists their names.
     */
    private void showContactChoice(ArrayList<VoiceCardModel> contacts, boolean fromContacts) {
        this.fromContacts = fromContacts;
        saveContactData(contacts);
        registerSelectionListener();
        VoiceHourCardView cardView = new VoiceHourCardView(AppContextProvider.getContext(), contacts, fromContacts);
        VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                .setNeedVoiceInput(true)
                .setSuccess(true)
                .setUploadInfo(buildChoiceJson(fromContacts))
                .setView(cardView)
                .setQuitVoicePop(false)
                .setTtsString("你要选择第几个")
                .build();
        VoiceController.getInstance().onIntentResponse(response);

    }

    /**
     * The link text is appended last so showUploadDialog's click range, from length minus the link
     * length to the end, covers exactly it.
     */
    private void appendUploadNotice(SpannableStringBuilder builder) {
        builder.append("如使用小度语音拨号功能，您需要上传通讯录联系人姓名到服务端以用于语音识别的匹配。");
        builder.append(DETAIL_LINK_TEXT);
    }


    /**
     * A single item with one number is dialed at once. A single item with no numbers ends the
     * session. Because getPhoneItems sets numbers only when non-empty, the remaining single-item
     * case has two or more numbers, shown as one card entry listing them all.
     */
    private void handlePhoneItems(List<PhoneItem> phoneItems) {
        if (phoneItems != null && phoneItems.size() == 1) {
            if (phoneItems.get(0).getNumbers() != null && phoneItems.get(0).getNumbers().size() == 1) {
                String number = phoneItems.get(0).getNumbers() != null && phoneItems.get(0).getNumbers().size() > 0 ? phoneItems.get(0).getNumbers().get(0) : "";
                // A missing name becomes an empty string, so callNumber speaks only the prefix
                // unless a poi name was stored.
                String name = TextUtils.isEmpty(phoneItems.get(0).getName()) ? "" : phoneItems.get(0).getName();
                callNumber(number, name, true);
                return;
            } else if (phoneItems.get(0).getNumbers() == null) {
                VoiceTTSPlayer.getInstance().playText("暂未获取到电话数据");
                VoiceController.getInstance().finishVoice();
                return;
            } else {
                callContacts = new ArrayList<>();
                VoiceCardModel contactItem = new VoiceCardModel();
                contactItem.setText(phoneItems.get(0).getName());
                contactItem.setShown(phoneItems.get(0).isCommon());
                ArrayList<HashMap> phones = new ArrayList<>();
                for (int i = 0; i < phoneItems.get(0).getNumbers().size(); i++) {
                    HashMap<String, String> item = new HashMap<>(16);
                    item.put("number", phoneItems.get(0).getNumbers().get(i));
                    phones.add(item);
                }
                contactItem.setItems(phones);

                callContacts.add(contactItem);
                showContactChoice(callContacts, true);
                return;
            }
        }
        // With several items, each item that has numbers becomes one card entry carrying only its
        // first number.
        callContacts = new ArrayList<>();
        //多个联系人的时候
        if (phoneItems != null) {
            for (int i = 0; i < phoneItems.size(); i++) {
                VoiceCardModel contactItem = new VoiceCardModel();
                PhoneItem item = phoneItems.get(i);
                if (item == null || item.getNumbers() == null) {
                    continue;
                }
                contactItem.setText(item.getName());
                ArrayList<HashMap> phones = new ArrayList<>();
                HashMap<String, String> phone = new HashMap<>(16);
                // get(0) relies on getPhoneItems never storing an empty number list.
                phone.put("number", item.getNumbers().get(0));
                phones.add(phone);
                contactItem.setItems(phones);
                contactItem.setShown(item.isCommon());
                callContacts.add(contactItem);
            }

            showContactChoice(callContacts, true);
        }
    }


    /**
     * The stored poi name is read and cleared at once, so it applies to this call only. The spoken
     * name is that poi name when the card came from voice-result numbers and one was stored,
     * otherwise the punctuation-stripped name. Example: fromContacts true with stored "X" speaks
     * "正在打给X"; fromContacts false speaks the entry name.
     */
    private void callNumber(String number, String name, boolean fromContactList) {
        String poiName = VoicePrefs.getPoiName(AppContextProvider.getContext());
        VoicePrefs.setPoiName(AppContextProvider.getContext(), "");
        String showName = (!fromContacts || TextUtils.isEmpty(poiName)) ? stripPunctuation(name) : poiName;
        VoiceUIController.getInstance().isQuitPop(true);
        VoiceUIController.getInstance().play();
        VoiceTTSPlayer.getInstance().playText("正在打给" + showName);
        // Dialing waits for the confirmation to finish playing; the listener removes itself so
        // later speech does not trigger another call.
        VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(new VoiceTTSPlayer.PublicPlayEndListener() {
            @Override
            public void onPlayEnd(String s) {
                startCall(number);
                VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(null);
                VoiceController.getInstance().finishVoice();
            }
        });

    }


    /**
     * Dials the first number of the first contact, and only when both the name and the number are
     * non-empty.
     */
    private void callFirstContact(ArrayList<VoiceCardModel> contacts) {
        if (contacts != null && contacts.size() > 0) {
            String name = "";
            String number = "";
            if (contacts.size() == 1) {
                name = contacts.get(0).text;
            } else {
                name = contacts.get(0).getText();
            }
            ArrayList<HashMap> phones = contacts.get(0).getItems();
            if (phones != null && phones.get(0) != null) {
                HashMap<String, String> cardPhones = phones.get(0);
                number = cardPhones.get("number");
            }
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {
                callNumber(number, name, false);
            }
        }
    }

    /**
     * Sends every normalized contact name, not only matched ones, as the words array of a JSON
     * upload request keyed by the device cuid; a failure is reported through onUploadFailed.
     */
    private void uploadContacts() {
        HashMap<String, Object> reqParams = new HashMap<>(16);
        JSONArray uploadList = new JSONArray();
        if (contactNames != null && contactNames.size() > 0) {
            for (String str : contactNames) {
                uploadList.put(str);
            }
        }

        reqParams.put("name", "contacts");
        // Appending an empty string turns the provider's PID into a string value in the request
        // map.
        reqParams.put("pid", UrlProviderFactory.getUrlProvider().getVoiceUploadContactsPID() + "");
        reqParams.put("url", "https://vocab-service.example/words/add");
        reqParams.put("words", uploadList);
        reqParams.put("key", "ABCD");
        reqParams.put("decoder-server.uid", SysOSAPIv2.getInstance().getCuid());
        VoiceAsrExecutor.getInstance().startUpload(TaskManagerFactory.getTaskManager().getContext(), new JSONObject(reqParams));

    }

    /**
     * Numbers that ServiceNumberUtils flags use the DIAL action, which opens the dialer with the
     * number filled in; others use CALL, which places the call directly. Without CALL_PHONE it
     * speaks a notice and, on API 23 and above, requests it with code 14, whose outcome comes back
     * through restoreState.
     */
    private void startCall(String number) {
        Intent intent = new Intent();
        if (ServiceNumberUtils.isServiceNumber(number)) {
            intent.setAction("android.intent.action.DIAL");
        } else {
            intent.setAction("android.intent.action.CALL");
        }
        intent.setData(Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            TaskManagerFactory.getTaskManager().getContainerActivity().startActivity(intent);
        } else {
            VoiceTTSPlayer.getInstance().playText("没有打电话权限");
            if (Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 14);
            } else {
                PermissionUtils.openSettings(activity);
            }
        }
    }

    /**
     * When a rationale should be shown, the settings prompt is spoken and the permission is still
     * requested with code 14; the outcome continues in restoreState rather than here.
     */
    private void checkCallPermission() {
        if (Build.VERSION.SDK_INT >= 23) {//No need to check CALL_PHONE permission before 6.0
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                    showPermissionSettings(activity, true);
                }
                activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 14);
            } else {
                checkContactsPermission();
            }
        } else {
            checkContactsPermission();
        }
    }

    /**
     * Fallback when the address book is not used: the spoken name is stored as the poi name so the
     * dial confirmation can speak it.
     */
    private void loadPhoneItems() {
        List<PhoneItem> phoneItems = getPhoneItems();
        if ((phoneItems != null && phoneItems.size() > 0)) {
            VoicePrefs.setPoiName(AppContextProvider.getContext(), targetName);
            handlePhoneItems(phoneItems);
        } else {
            VoiceTTSPlayer.getInstance().playText("暂未获取到电话数据");
            VoiceController.getInstance().finishVoice();
        }
    }

    /**
     * With uploading turned off the address book is never read, only the voice result's numbers.
     * On API 23 and above a missing activity ends the session.
     */
    private void checkContactsPermission() {
        if (!GlobalConfig.getInstance().isVoiceUploadContacts()) {
            loadPhoneItems();
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
            if (activity == null) {
                VoiceController.getInstance().finishVoice();
                return;
            }
            if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // If the user has already declined once, the request is not repeated and the
                // voice-result numbers are used instead; otherwise code 13 is requested and the
                // flow resumes in restoreState.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                    loadPhoneItems();
                } else {
                    activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 13);
                }
            } else {
                syncContacts();
            }
        } else {
            syncContacts();
        }
    }

    /**
     * The dialog appears only while uploading is turned off. Both buttons store the choice and
     * continue with the call permission check, so the call proceeds either way. Allowing it makes
     * later requests skip the dialog.
     */
    private void showUploadDialog() {
        //show upload dialog
        if (!GlobalConfig.getInstance().isVoiceUploadContacts()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            appendUploadNotice(builder);
            Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();

            MDialog.Builder dialogBuilder = new MDialog.Builder(activity)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GlobalConfig.getInstance().setVoiceUploadContacts(true);
                            checkCallPermission();
                        }
                    })
                    .setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GlobalConfig.getInstance().setVoiceUploadContacts(false);
                            checkCallPermission();
                        }
                    })
                    .setTitle("使用通讯录联系人拨号")
                    .setMessage(builder)
                    .setClickRange(builder.length() - DETAIL_LINK_TEXT.length(), builder.length())
                    .setClickableSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            // Tapping the link only dismisses the dialog; the setting is left
                            // unchanged and the call flow does not continue from here.
                            doNothing();
                            if (uploadDialog != null) {
                                uploadDialog.dismiss();
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Color.parseColor("#3385ff"));
                            ds.setUnderlineText(false);
                        }
                    });
            // Stored in the field before showing so the link handler can reach the same dialog.
            uploadDialog = dialogBuilder.create();
            uploadDialog.show();
        } else {
            checkCallPermission();
        }

    }

    /**
     * One contact with exactly one number is dialed directly; one contact with several numbers, or
     * several contacts, gets the choice card. queryContacts adds only entries with numbers, so a
     * zero-number single contact does not reach this method from there.
     */
    private void chooseCallTarget(ArrayList<VoiceCardModel> contacts) {
        if (contacts == null || contacts.size() <= 0) {
            return;
        }
        if (contacts.size() == 1) {
            if (contacts.get(0).getItems().size() == 1) {
                HashMap<String, String> phones = contacts.get(0).getItems().get(0);
                // A map without a "number" key yields an empty number.
                String number = phones.containsKey("number") ? phones.get("number") : "";
                callNumber(number, contacts.get(0).getText(), false);
            } else if (contacts.get(0).getItems().size() > 1) {
                showContactChoice(contacts, false);
            }
        } else if (contacts.size() > 1) {
            showContactChoice(contacts, false);
        }
    }

    /**
     * No matching address-book entries falls back to the voice result's numbers, and ends the
     * session when there are none. Otherwise it picks a target and logs the call source as
     * contacts; a JSON error only drops the type field from the log.
     */
    private void handleContacts(ArrayList<VoiceCardModel> contacts) {
        if (contacts == null || contacts.size() == 0) {
            List<PhoneItem> phoneItems = getPhoneItems();
            if ((phoneItems != null && phoneItems.size() > 0)) {
                VoicePrefs.setPoiName(AppContextProvider.getContext(), targetName);
                handlePhoneItems(phoneItems);
            } else {
                VoiceTTSPlayer.getInstance().playText("暂未获取到电话数据");
                VoiceController.getInstance().finishVoice();
                return;
            }
        } else if (contacts.size() > 0) {
            chooseCallTarget(contacts);
            //log stat
            JSONObject logStat = new JSONObject();
            try {
                logStat.put("type", "contacts");
            } catch (Exception e) {
            }
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.call", logStat);
        }

    }

    /**
     * Closes the panel, then splits the lists saved by saveContactData. Example: names "A,B" and
     * numbers "1,2" with index 1 dials "2" and speaks "B". A position past the name list falls
     * back to the first name; a position past the number list speaks an unsupported notice and
     * ends the session.
     */
    private void callByIndex(int momentLastSelectedIndex) {
        VoiceUIController.getInstance().finish();
        String phones = VoicePrefs.getContactsResultList(AppContextProvider.getContext());
        String names = VoicePrefs.getContactsNameSelectList(AppContextProvider.getContext());
        String[] nameArray = names.split(",");
        String[] phoneArray = phones.split(",");
        if (!TextUtils.isEmpty(names)) {
            if (nameArray.length > 0 && momentLastSelectedIndex < nameArray.length) {
                names = nameArray[momentLastSelectedIndex];
            } else {
                names = nameArray[0];
            }
        }

        if (phoneArray.length > 0 && momentLastSelectedIndex < (phoneArray.length)) {
            callNumber(phoneArray[momentLastSelectedIndex], names, true);
        } else {
            VoiceTTSPlayer.getInstance().playText("暂不支持该查询");
            VoiceController.getInstance().finishVoice();
        }

    }

    /**
     * Opens this app's system detail settings, but only after the spoken request finishes; isTel
     * chooses between the phone and contacts wording.
     */
    private void showPermissionSettings(final Activity activity, boolean isTel) {
        final Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MToast.show("请设置权限");
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        if (isTel) {
            VoiceTTSPlayer.getInstance().playText("请设置电话权限");
        } else {
            VoiceTTSPlayer.getInstance().playText("请设置通讯录权限");
        }
        VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(new VoiceTTSPlayer.PublicPlayEndListener() {
            @Override
            public void onPlayEnd(String s) {
                VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(null);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Compares the MD5 of the stored comma-joined names with the MD5 of the current names joined
     * the same way. If they are equal, nothing changes. If they differ, or nothing is stored, the
     * new list is saved and true is returned. An empty current list returns false and leaves the
     * store untouched. Names are joined in cursor order, so a reordering also counts as a change.
     */
    private boolean uploadIfChanged() {
        String contactsNameList = VoicePrefs.getContactsNameList(AppContextProvider.getContext());
        if (!TextUtils.isEmpty(contactsNameList)) {
            String md5Names = MD5.getMD5String(contactsNameList);
            if (contactNames != null && contactNames.size() > 0) {
                String md5JoinedNames = MD5.getMD5String(joinWithComma(contactNames));
                if (md5JoinedNames.equals(md5Names)) {
                    return false;
                } else {
                    VoicePrefs.setContactsNameList(AppContextProvider.getContext(),joinWithComma(contactNames));
                    return true;
                }
            }
        } else {
            if (contactNames != null && contactNames.size() > 0) {
                VoicePrefs.setContactsNameList(AppContextProvider.getContext(),joinWithComma(contactNames));
                return true;
            }
        }
        return false;
    }

    /**
     * For a one-character spoken name, the result compares that character's pinyin with the pinyin
     * of the contact's first character. The loop always stops on its first pass. Example: both
     * "wang" matches. For longer spoken names it matches when the contact's full pinyin contains
     * the first entry of pinyinsList.
     */
    private boolean matchesName(String str) {
        boolean match = false;
        // This full-name pinyin is used only in the multi-character branch; the single-character
        // branch overwrites it.
        String namePinyin = PinyinHelper.getInstance(AppContextProvider.getContext()).toPinyin(str);
        List<String> voicePinYin = lastResult.pinyinsList;
        if (voiceResult.nameList.get(0).length() == 1) {
            for (int i = 0; i < str.length(); i++) {
                namePinyin = PinyinHelper.getInstance(AppContextProvider.getContext()).toPinyin(voiceResult.nameList.get(0));
                if (str.length() > 0) {
                    String nameFirstWordPinyin = PinyinHelper.getInstance(AppContextProvider.getContext()).toPinyin(str.charAt(0) + "");
                    if (namePinyin.equals(nameFirstWordPinyin)) {
                        match = true;
                        break;
                    } else {
                        match = false;
                        break;
                    }
                }
            }
        } else {
            if (voicePinYin != null && voicePinYin.size() > 0) {
                if (voicePinYin.size() > 0) {
                    if (namePinyin.contains(voicePinYin.get(0))) {
                        match = true;
                    }
                }
            }

        }
        return match;
    }

    /**
     * Joins items in list order. Example: ["a","b"] gives "a,b"; an empty list gives "".
     */
    private String joinWithComma(List<String> items) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        for (String item : items) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }

            sb.append(item);
        }

        return sb.toString();
    }


    /**
     * Reads every contact row, records its normalized name, keeps rows whose name matches the
     * spoken name and that have numbers, then sorts and hands them to handleContacts. A null
     * cursor, whether the query failed or threw, opens settings and ends the session; an empty
     * book falls back to voice-result numbers.
     */
    private void queryContacts() {

        contactNames = new ArrayList<>();
        contacts = new ArrayList<>();
        ContentResolver resolver = AppContextProvider.getContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            MToast.show("请设置通讯录权限");
        }
        if (cursor == null) {
            MToast.show("请设置通讯录权限");
            PermissionUtils.openSettings(TaskManagerFactory.getTaskManager().getContainerActivity());
            VoiceController.getInstance().finishVoice();
            return;
        }
        if (cursor.getCount() == 0) {
            List<PhoneItem> phoneItems = getPhoneItems();
            if ((phoneItems != null && phoneItems.size() > 0)) {
                VoicePrefs.setPoiName(AppContextProvider.getContext(), targetName);
                handlePhoneItems(phoneItems);
            } else {
                MToast.show("未获取到电话数据，请检查通讯录及权限");
                VoiceTTSPlayer.getInstance().playText("未获取到电话数据，请检查通讯录及权限");
                VoiceController.getInstance().finishVoice();
            }
            return;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    //获取系统id
                    int idFiedld = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    int displayNameFiedld = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    String id = cursor.getString(idFiedld);
                    //获取姓名
                    String name = cursor.getString(displayNameFiedld);
                    name = NameNormalizer.normalize(name);
                    VoiceCardModel item = new VoiceCardModel();
                    // Rows with an empty name skip the match filter, so they are kept whenever
                    // they have numbers.
                    if (!TextUtils.isEmpty(name)) {
                        contactNames.add(name);
                        // Skip named contacts that match neither the spoken name nor its pinyin
                        if (!name.contains(lastResult.nameList.get(0)) && !matchesName(name)) {
                            continue;
                        }
                    }
                    item.setText(name);

                    // Looks the photo up by the contact id; without one the card item simply has
                    // no bitmap.
                    Bitmap bitmap = ContactUtils.loadContactPhoto(resolver, id);
                    if (bitmap != null) {
                        item.setBitmap(bitmap);
                    }
                    //获取电话
                    int phoneCountFieldId = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                    int phoneCount = cursor.getInt(phoneCountFieldId);
                    currentPhoneMaps = new ArrayList<>();

                    if (phoneCount > 0) {
                        //获取电话
                        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                        while (phoneCursor.moveToNext()) {
                            int phoneFieldId = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            String phoneNumber = phoneCursor.getString(phoneFieldId);
                            //处理电话
                            phoneNumber = phoneNumber.replaceAll("^(\\+86)", "");
                            phoneNumber = phoneNumber.replaceAll("^(86)", "");
                            phoneNumber = phoneNumber.replaceAll("-", "");
                            phoneNumber = phoneNumber.replaceAll(" ", "");
                            phoneNumber = phoneNumber.trim();
                            //处理类型
                            int phoneType = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                            currentPhoneMap = new HashMap<>(16);
                            // Empty numbers after cleanup are dropped, so a contact whose numbers
                            // all clean to nothing is not added.
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                currentPhoneMap.put("number", phoneNumber);
                                currentPhoneMap.put("type", phoneType + "");

                                currentPhoneMaps.add(currentPhoneMap);
                            }


                        }
                        phoneCursor.close();
                    }
                    if (currentPhoneMaps != null && currentPhoneMaps.size() > 0) {
                        item.setItems(currentPhoneMaps);
                        contacts.add(item);
                    }
                } while (cursor.moveToNext());
            } else {
                MToast.show("通讯录为空");
                VoiceController.getInstance().finishVoice();
                return;
            }
        } catch (Exception ignored) {
        } finally {
            cursor.close();
        }
        //对联系人排序
        sortByName(contacts);
        handleContacts(contacts);
    }


    /**
     * Removes each character matched by the class, which lists ASCII and full-width punctuation,
     * then trims the ends. Example: "Home, office!" becomes "Home office".
     */
    public String stripPunctuation(String s) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern pattern = Pattern.compile(regEx);
        return pattern.matcher(s).replaceAll("").trim();
    }

    /**
     * One dialable candidate from the voice result: a name, its numbers, a label holding a place
     * uid, and a common flag that is true for public numbers and false for place results. The
     * common flag sets whether the card entry is marked as shown.
     */
    public class PhoneItem {
        private String name;
        private List<String> numbers;
        private String label;
        private boolean common;

        public String getName() {
            return name;
        }

        public List<String> getNumbers() {
            return numbers;
        }

        public String getLabel() {
            return label;
        }

        public boolean isCommon() {
            return common;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCommon(boolean common) {
            this.common = common;
        }

        public void setNumbers(List<String> numbers) {
            this.numbers = numbers;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }

    /**
     * Rebuilds the phoneItems field on each call with public entries first, then place results,
     * which fixes the positions on the card. Numbers are stored only when non-empty, so getNumbers
     * is either null or non-empty. Example: one public entry and two places give three items, at
     * indices 0 to 2. Each source that is present logs its type.
     */
    public List<PhoneItem> getPhoneItems() {
        phoneItems = new ArrayList<>();
        List<VoiceResult.PublicContact> publicContacts = voiceResult.publicList;
        if (publicContacts != null && publicContacts.size() > 0) {
            for (int i = 0; i < voiceResult.publicList.size(); i++) {
                PhoneItem item = new PhoneItem();
                if (!TextUtils.isEmpty(voiceResult.publicList.get(i).getName())) {
                    item.setName(voiceResult.publicList.get(i).getName());
                }
                if (!TextUtils.isEmpty(voiceResult.publicList.get(i).getNumber())) {
                    List<String> numbers = new ArrayList<>();
                    numbers.add(voiceResult.publicList.get(i).getNumber());
                    item.setNumbers(numbers);
                }
                item.setCommon(true);
                phoneItems.add(item);
            }

            //log stat
            JSONObject logStat = new JSONObject();
            try {
                logStat.put("type", "common");
            } catch (Exception e) {
            }
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.call", logStat);
        }
        List<VoiceResult.CallPoiResult> poiResults = voiceResult.poiResultList;
        if (poiResults != null && poiResults.size() > 0) {
            for (int i = 0; i < voiceResult.poiResultList.size(); i++) {
                PhoneItem item = new PhoneItem();
                if (!TextUtils.isEmpty(voiceResult.poiResultList.get(i).getName())) {
                    item.setName(voiceResult.poiResultList.get(i).getName());
                }
                if (voiceResult.poiResultList.get(i).getTelList() != null && voiceResult.poiResultList.get(i).getTelList().size() > 0) {
                    List<String> phones = voiceResult.poiResultList.get(i).getTelList();
                    item.setNumbers(phones);
                }
                if (!TextUtils.isEmpty(voiceResult.poiResultList.get(i).getUid())) {
                    item.setLabel(voiceResult.poiResultList.get(i).getUid());
                }
                item.setCommon(false);
                phoneItems.add(item);
            }
            //log stat
            JSONObject logStat = new JSONObject();
            try {
                logStat.put("type", "poi");
            } catch (Exception e) {
            }
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.call", logStat);
        }
        return phoneItems;
    }

    /**
     * The name list is added only when withNames is true. It comes from the phoneItems built by the most
     * recent getPhoneItems call.
     */
    public String buildChoiceJson(boolean withNames) {
        // need_call_select is always set to "1", so every choice response marks a pending
        // selection.
        JSONObject jsonModel = new JSONObject();
        try {
            jsonModel.put("need_call_select", "1");
            if (withNames) {
                JSONArray jsonArray = new JSONArray();
                if (phoneItems != null && phoneItems.size() > 0) {
                    // 将列表添加到json中
                    for (int i = 0; i < phoneItems.size(); i++) {
                        JSONObject ob = new JSONObject();
                        // org.json drops a key put with a null value, so an item without a name
                        // becomes an empty object in the list.
                        ob.put("name", phoneItems.get(i).getName());
                        jsonArray.put(ob);
                    }

                }
                jsonModel.put("list", jsonArray);
            }
        } catch (JSONException ignored) {
        }
        return jsonModel.toString();

    }

    /**
     * Has no effect; the link handler's only real action is dismissing the dialog.
     */
    public static void doNothing() {
    }


}
