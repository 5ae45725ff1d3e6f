/*
 * Reads every phone row from the contacts provider, keeps only numbers that become valid mobile
 * numbers after cleanup, and groups them into ContactInfo sections keyed by the letter
 * PinYinUtil.getSpells gives each name. Sections are built in a map while the cursor is walked;
 * their keys are then sorted, and the list is serialized to JSON with the "#" section last. The
 * result list is an instance field cleared on each call, so overlapping calls on one instance
 * share it.
 */
package com.obdavex.app.communitymanager.utils.logic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.communitymanager.model.entity.contacts.ContactInfo;
import com.obdavex.app.communitymanager.utils.JsonUtil;
import com.obdavex.app.communitymanager.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class GetContactInfo {


    private Context context = null;
    /**
     * Reused by getSortContacts, which clears it before filling, so it holds only the latest
     * result.
     */
    private ArrayList<ContactInfo> localList = null;

    public GetContactInfo() {
        this.context = Util.getContext();
        localList = new ArrayList<>();
    }

    /**
     * 读取本地联系人
     */
    public String getLocalContactInfos() {
        // Stays "{}" when the query returns no cursor.
        String mSortContact = "{}";
        ContactInfo mContactInfo = null;

        String phone = null;
        String contactName = null;
        // Collects each new section key once, in first-seen order, for sorting later; the "#" key
        // goes to mAfter instead so it can be appended last.
        String mSortLetter = "";
        String mAfter = "";
        HashMap<String, ContactInfo> mContactsMap = new HashMap<>();
        //得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();

        //取得电话本中开始一项的光标
        String[] str = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                , ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                , ContactsContract.CommonDataKinds.Phone.NUMBER
                , ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, str, null, null, null);
        Log.i("GetContactInfo", "40 cur:" + cur);
        if (cur != null) {
            while (cur.moveToNext()) {
                phone = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phone = getNewPhone(phone);
                // Rows whose cleaned number is not an 11-digit mobile number are skipped before
                // the name is read.
                if (!Util.isMobileNO(phone)) continue;
                contactName = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String letter = PinYinUtil.getSpells(contactName);
                // Names with the same section key share one ContactInfo; later rows append an
                // entry to it.
                mContactInfo = mContactsMap.get(letter);
                if (mContactInfo != null) {
                    updateContactInfo(phone, contactName, mContactInfo);
                } else {
                    //第一次获取数据
                    mContactInfo = new ContactInfo();
                    if (!letter.equals("#")) {
                        mSortLetter += letter;
                    } else {
                        mAfter = letter;
                    }
                    initContactInfo(phone, contactName, letter, mContactInfo);
                }
                // For an existing key this puts back the same object, so the map still holds one
                // section per key.
                mContactsMap.put(letter, mContactInfo);
            }

            // Sorting and JSON building run before the cursor closes; by then all data has already
            // been copied into the map.
            mSortContact = getSortContacts(mSortLetter, mAfter, mContactsMap);
            cur.close();
        }

        return mSortContact;
    }


    /**
     * 初始化ContactInfo
     *
     * @param phone
     * @param contactName
     * @param letter
     * @param mContactInfo
     */
    private void initContactInfo(String phone, String contactName, String letter, ContactInfo mContactInfo) {
        if (mContactInfo != null) {
            // A new section starts with a one-element list holding this row.
            mContactInfo.setSection(letter);
            ContactInfo.ContactInfoEntity mContactInfoEntity = getContactInfoEntity(phone, contactName);
            ArrayList<ContactInfo.ContactInfoEntity> mContactInfoEntityList = getContactInfoEntitiyList(mContactInfoEntity);
            mContactInfo.setData(mContactInfoEntityList);

        }

    }


    /**
     * 更新ContactInfo
     *
     * @param phone
     * @param contactName
     * @param mContactInfo
     */
    private void updateContactInfo(String phone, String contactName, ContactInfo mContactInfo) {
        if (mContactInfo != null) {
            ContactInfo.ContactInfoEntity mContactInfoEntity = getContactInfoEntity(phone, contactName);
            Log.i("GetContactInfo", "115 getData:" + mContactInfo.getData());
            // If the section has no list yet, a fresh one-element list is set instead.
            if (mContactInfo.getData() != null) {
                Log.i("GetContactInfo", "117 updateContactInfo_size:" + mContactInfo.getData().size());
                mContactInfo.getData().add(mContactInfoEntity);
            } else {
                ArrayList<ContactInfo.ContactInfoEntity> mContactInfoEntityList = getContactInfoEntitiyList(mContactInfoEntity);
                mContactInfo.setData(mContactInfoEntityList);
                Log.i("GetContactInfo", "123 updateContactInfo_size:" + mContactInfo.getData().size());
            }

        }
    }


    /**
     * 获取ContactInfoEntitiyList
     *
     * @param mContactInfoEntity
     * @return
     */
    private ArrayList<ContactInfo.ContactInfoEntity> getContactInfoEntitiyList(ContactInfo.ContactInfoEntity mContactInfoEntity) {
        ArrayList<ContactInfo.ContactInfoEntity> mContactInfoEntityList = new ArrayList<>();
        mContactInfoEntityList.add(mContactInfoEntity);
        return mContactInfoEntityList;
    }


    /**
     * 获取ContactInfoEntity
     *
     * @param phone
     * @param contactName
     * @return
     */
    private ContactInfo.ContactInfoEntity getContactInfoEntity(String phone, String contactName) {
        ContactInfo.ContactInfoEntity mContactInfoEntity = new ContactInfo.ContactInfoEntity();
        mContactInfoEntity.setNumber(phone);
        mContactInfoEntity.setName(contactName);
        return mContactInfoEntity;
    }

    /**
     * 获取排序后的联系人
     */
    private String getSortContacts(String mSortLetter, String mAfter, HashMap<String, ContactInfo> mContactsMap) {
        String contact = "{}";
        localList.clear();
        char[] c;
        c = onSortLetter(mSortLetter);
        // Contacts only under '#' (no lettered section) are still returned.
        if (c == null && TextUtils.isEmpty(mAfter)) {
            contact = "{}";
        } else {
            // Keys are appended in sorted order, e.g. collected "ZB" plus mAfter "#" gives
            // sections B, Z, then #.
            for (char k : c != null ? c : new char[0]) {
                localList.add(mContactsMap.get(String.valueOf(k)));
            }
            if (!TextUtils.isEmpty(mAfter)) {
                // The "#" section, if any, always comes after the lettered ones.
                localList.add(mContactsMap.get(String.valueOf(mAfter)));
            }
            if (localList != null) {
                contact = JsonUtil.toJson(localList);
                Log.i("GetContactInfo", "171 contact:" + contact + " map:" + mContactsMap.size());
            }
        }
        return contact;
    }

    /**
     * 对字母进行排序
     */
    public char[] onSortLetter(String mSortLetter) {
        char[] c = null;
        // Returns null when there are no keys; otherwise the chars are sorted by UTF-16 value, so
        // 'A' precedes 'Z'.
        if (TextUtils.isEmpty(mSortLetter)) return null;
        c = mSortLetter.toCharArray();//  分解字符串到单个字符的字符数组
        Arrays.sort(c);// 排列顺序
        return c;
    }


    /**
     * 去掉号码中的空格和+86
     *
     * @param phone
     * @return
     */
    private String getNewPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Strips only ASCII spaces, then drops everything up to and including the first "+86"
            // when anything follows it, e.g. "+86 150 1234 5678" becomes "15012345678"; a bare
            // "+86" is left as is and later fails the mobile check.
            phone = phone.replaceAll(" ", "");
            int i = phone.indexOf("+86");
            if (i >= 0 && phone.length() > i + 3) {
                phone = phone.substring(i + 3);
            }
        }
        // Null or empty numbers are returned unchanged and are then rejected by isMobileNO.
        return phone;

    }


}
