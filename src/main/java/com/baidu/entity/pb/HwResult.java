/*
 * Holds a tree of protocol-buffer messages that the protobuf micro runtime reads from and writes
 * to the protobuf wire format. HwResult at the root carries optional ReciTemplate, TuiceTemplate,
 * YunyingTemplate and HistoryTemplate children plus a repeated EasySearch list, and the nested
 * classes carry their own strings, ints and lists. Every message pairs each singular field with a
 * boolean presence flag, so a field is written only after a setter or the parser has marked it,
 * even when its value equals the default. Reading goes through mergeFrom, a loop that switches on
 * wire tags and hands nested bodies to new child instances through readMessage. Writing goes
 * through getSerializedSize and writeTo, which visit fields in the same ascending field-number
 * order. Each class caches its last computed size in cachedSizeValue, so the size pass should run
 * after the last change and before writing.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Root message. Its four singular children are held by reference next to a presence flag, and
 * field 5 is repeated. Getters of unset children return null rather than an empty instance, so
 * callers check the matching hasX method before calling into a child.
 */
public final class HwResult extends MessageMicro {
   /**
    * Field numbers as they appear on the wire. The case labels in mergeFrom are these numbers
    * shifted left by three with the wire type in the low three bits, so RECI_INFO_FIELD_NUMBER 1
    * with the length-delimited type 2 gives 1*8+2 = 10, and EASY_SEARCH_FIELD_NUMBER 5 gives 5*8+2
    * = 42.
    */
   public static final int RECI_INFO_FIELD_NUMBER = 1;
   public static final int TUICE_INFO_FIELD_NUMBER = 2;
   public static final int YUNYIN_FIELD_NUMBER = 3;
   public static final int HISTORY_FIELD_NUMBER = 4;
   public static final int EASY_SEARCH_FIELD_NUMBER = 5;
   /**
    * Stays null while reciInfoSet is false; setReciInfo and clearReciInfo always update the pair
    * together, so a true flag never sits next to a null child.
    */
   private ReciTemplate reciInfo = null;
   private boolean reciInfoSet;
   private TuiceTemplate tuiceInfo = null;
   private boolean tuiceInfoSet;
   private YunyingTemplate yunyin = null;
   private boolean yunyinSet;
   private HistoryTemplate history = null;
   private boolean historySet;
   /**
    * Starts as the shared immutable empty list and is swapped for an ArrayList on the first
    * addEasySearch, so a message without entries allocates no list of its own.
    */
   private List<EasySearch> easySearchList = Collections.emptyList();
   /**
    * A value of -1 means the size has not been computed. getSerializedSize overwrites it on every
    * call, and only clear puts it back to -1, so the setters below leave an old figure in place
    * after they change a field.
    */
   private int cachedSizeValue = -1;

   /**
    * Builds a fresh message and merges the whole array into it through the inherited byte-array
    * mergeFrom. That method's declared return type is the base class, which is why the result is
    * cast. Malformed input surfaces as InvalidProtocolBufferMicroException.
    */
   public static HwResult parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (HwResult)(new HwResult()).mergeFrom(data);
   }

   /**
    * Parses from the stream's current position until readTag returns 0, which is how both the end
    * of input and the end of a length-limited nested body show up.
    */
   public static HwResult parseFrom(CodedInputStreamMicro input) throws IOException {
      return (new HwResult()).mergeFrom(input);
   }

   /**
    * Resets every field and the size cache so the instance can take another mergeFrom. Without it
    * a second merge would append to easySearchList and overwrite only the fields the new input
    * happens to carry, mixing old and new data.
    */
   public final HwResult clear() {
      this.clearReciInfo();
      this.clearTuiceInfo();
      this.clearYunyin();
      this.clearHistory();
      this.clearEasySearch();
      this.cachedSizeValue = -1;
      return this;
   }

   public boolean hasReciInfo() {
      return this.reciInfoSet;
   }

   public ReciTemplate getReciInfo() {
      return this.reciInfo;
   }

   /**
    * A null argument clears the field instead of storing null with the flag set, which keeps
    * hasReciInfo true only when getReciInfo is non-null. The child is stored by reference, so
    * later changes made to that object show up in this message and in its next serialization.
    */
   public HwResult setReciInfo(ReciTemplate value) {
      if(value == null) {
         return this.clearReciInfo();
      } else {
         this.reciInfoSet = true;
         this.reciInfo = value;
         return this;
      }
   }

   public HwResult clearReciInfo() {
      this.reciInfoSet = false;
      this.reciInfo = null;
      return this;
   }

   public boolean hasTuiceInfo() {
      return this.tuiceInfoSet;
   }

   public TuiceTemplate getTuiceInfo() {
      return this.tuiceInfo;
   }

   /**
    * Follows the same null-clears rule as setReciInfo. mergeFrom calls it once for each tag 18 it
    * reads, so a second TuiceTemplate on the wire replaces the first instead of being merged into
    * it.
    */
   public HwResult setTuiceInfo(TuiceTemplate value) {
      if(value == null) {
         return this.clearTuiceInfo();
      } else {
         this.tuiceInfoSet = true;
         this.tuiceInfo = value;
         return this;
      }
   }

   public HwResult clearTuiceInfo() {
      this.tuiceInfoSet = false;
      this.tuiceInfo = null;
      return this;
   }

   public boolean hasYunyin() {
      return this.yunyinSet;
   }

   public YunyingTemplate getYunyin() {
      return this.yunyin;
   }

   /**
    * Called by mergeFrom for tag 26, which is field 3 with wire type 2; a null argument goes to
    * clearYunyin so the flag and the reference stay consistent.
    */
   public HwResult setYunyin(YunyingTemplate value) {
      if(value == null) {
         return this.clearYunyin();
      } else {
         this.yunyinSet = true;
         this.yunyin = value;
         return this;
      }
   }

   public HwResult clearYunyin() {
      this.yunyinSet = false;
      this.yunyin = null;
      return this;
   }

   public boolean hasHistory() {
      return this.historySet;
   }

   public HistoryTemplate getHistory() {
      return this.history;
   }

   /**
    * Receives a new HistoryTemplate for every tag 34 (4*8+2) that mergeFrom reads; the last one
    * wins, and null clears.
    */
   public HwResult setHistory(HistoryTemplate value) {
      if(value == null) {
         return this.clearHistory();
      } else {
         this.historySet = true;
         this.history = value;
         return this;
      }
   }

   public HwResult clearHistory() {
      this.historySet = false;
      this.history = null;
      return this;
   }

   /**
    * Returns the live list, not a copy. Before the first add it is the immutable empty list, and
    * an add made through it throws UnsupportedOperationException. After that, changes made through
    * it reach getSerializedSize and writeTo directly.
    */
   public List<EasySearch> getEasySearchList() {
      return this.easySearchList;
   }

   public int getEasySearchCount() {
      return this.easySearchList.size();
   }

   /**
    * The index must lie between 0 and getEasySearchCount()-1; anything else makes the list throw.
    */
   public EasySearch getEasySearch(int index) {
      return this.easySearchList.get(index);
   }

   /**
    * Replaces an existing element in place. A null value is ignored without error. Before any add
    * there is no slot to replace, so the call fails with an exception from the list.
    */
   public HwResult setEasySearch(int index, EasySearch value) {
      if(value == null) {
         return this;
      } else {
         this.easySearchList.set(index, value);
         return this;
      }
   }

   /**
    * A null value is dropped silently. The isEmpty check swaps the immutable empty list for an
    * ArrayList before the first add. It also fires when a caller has emptied the ArrayList through
    * the live getter, in which case a fresh list replaces it and the old object is no longer
    * referenced here.
    */
   public HwResult addEasySearch(EasySearch value) {
      if(value == null) {
         return this;
      } else {
         if(this.easySearchList.isEmpty()) {
            this.easySearchList = new ArrayList<>();
         }

         this.easySearchList.add(value);
         return this;
      }
   }

   /**
    * Reinstates the shared empty list rather than clearing in place, so a list obtained earlier
    * from getEasySearchList stays detached and keeps its elements.
    */
   public HwResult clearEasySearch() {
      this.easySearchList = Collections.emptyList();
      return this;
   }

   /**
    * Adds up the tag, the length prefix and the body of each present child and of each list
    * element, then stores the total in cachedSizeValue. computeMessageSize calls each child's
    * getSerializedSize, so this pass also refreshes every nested cache down the tree. An unset
    * child adds 0, and a message with nothing set has size 0.
    */
   public int getSerializedSize() {
      int size = 0;
      if(this.hasReciInfo()) {
         size += CodedOutputStreamMicro.computeMessageSize(1, this.getReciInfo());
      }

      if(this.hasTuiceInfo()) {
         size += CodedOutputStreamMicro.computeMessageSize(2, this.getTuiceInfo());
      }

      if(this.hasYunyin()) {
         size += CodedOutputStreamMicro.computeMessageSize(3, this.getYunyin());
      }

      if(this.hasHistory()) {
         size += CodedOutputStreamMicro.computeMessageSize(4, this.getHistory());
      }

      // Each element costs its own tag and length. For example, two EasySearch entries with bodies
      // of 5 and 130 bytes add (1+1+5)+(1+2+130) = 140, because a length of 130 no longer fits in
      // one varint byte.
      for(EasySearch search : this.getEasySearchList()) {
         size += CodedOutputStreamMicro.computeMessageSize(5, search);
      }

      this.cachedSizeValue = size;
      return size;
   }

   /**
    * Merges into the current state rather than replacing it. Lists grow, and a singular child is
    * replaced by a newly parsed instance rather than merged into the one already held. The same
    * instance is returned so calls can be chained.
    */
   public HwResult mergeFrom(CodedInputStreamMicro input) throws IOException {
      while(true) {
         // readTag returns 0 at the end of input or at the end of an enclosing length limit, and
         // case 0 then ends the loop normally.
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // 10 is field 1 << 3 | wire type 2. readMessage reads the length prefix and parses
         // exactly that many bytes into the new child, and only then is the child attached to this
         // message.
         case 10:
            ReciTemplate subBuilder = new ReciTemplate();
            input.readMessage(subBuilder);
            this.setReciInfo(subBuilder);
            break;
         case 18:
            TuiceTemplate subBuilder1 = new TuiceTemplate();
            input.readMessage(subBuilder1);
            this.setTuiceInfo(subBuilder1);
            break;
         case 26:
            YunyingTemplate subBuilder2 = new YunyingTemplate();
            input.readMessage(subBuilder2);
            this.setYunyin(subBuilder2);
            break;
         case 34:
            HistoryTemplate subBuilder3 = new HistoryTemplate();
            input.readMessage(subBuilder3);
            this.setHistory(subBuilder3);
            break;
         case 42:
            EasySearch subBuilder4 = new EasySearch();
            input.readMessage(subBuilder4);
            this.addEasySearch(subBuilder4);
            break;
         // A tag that matches no case goes to parseUnknownField, which skips its value; this
         // includes a known field number arriving with an unexpected wire type. A false result, as
         // for an end-group tag, stops parsing and returns what has been read so far.
         default:
            if(!this.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   /**
    * Emits fields in ascending field-number order, each only when present, matching
    * getSerializedSize term for term. A change here needs the same change there, or the length
    * prefix an enclosing message writes would not match the bytes that follow it.
    */
   public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if(this.hasReciInfo()) {
         output.writeMessage(1, this.getReciInfo());
      }

      if(this.hasTuiceInfo()) {
         output.writeMessage(2, this.getTuiceInfo());
      }

      if(this.hasYunyin()) {
         output.writeMessage(3, this.getYunyin());
      }

      if(this.hasHistory()) {
         output.writeMessage(4, this.getHistory());
      }

      // Writes one tag 42 and one length-prefixed body per element in list order, so a parser
      // reading the output gets the elements back in the same order.
      for(EasySearch search : this.getEasySearchList()) {
         output.writeMessage(5, search);
      }
   }

   /**
    * Returns the stored size if one has been computed, even when fields changed afterwards. The
    * library's writeMessage takes a child's length prefix from this method, so getSerializedSize
    * has to run on the root after the last change and before writeTo.
    */
   public int getCachedSize() {
      if(this.cachedSizeValue < 0) {
         this.getSerializedSize();
      }

      return this.cachedSizeValue;
   }

   /**
    * No field is required, so there is nothing to check and every state counts as complete.
    */
   public final boolean isInitialized() {
      return true;
   }

   /**
    * List element of HwResult field 5 holding three strings and one int32, each with its own
    * presence flag.
    */
   public static final class EasySearch extends MessageMicro {
      public static final int TEXT_FIELD_NUMBER = 1;
      public static final int TYPE_FIELD_NUMBER = 2;
      public static final int OPENAPI_FIELD_NUMBER = 3;
      public static final int ICON_URL_FIELD_NUMBER = 4;
      /**
       * Strings default to "" and ints to 0, but the default is only what the getter returns while
       * the field is unset; whether it is written depends on the matching flag.
       */
      private String text = "";
      private boolean textSet;
      private int type = 0;
      private boolean typeSet;
      private String openapi = "";
      private boolean openapiSet;
      private String iconUrl = "";
      private boolean iconUrlSet;
      private int cachedSizeValue = -1;

      public static EasySearch parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
         return (EasySearch)(new EasySearch()).mergeFrom(data);
      }

      public static EasySearch parseFrom(CodedInputStreamMicro input) throws IOException {
         return (new EasySearch()).mergeFrom(input);
      }

      public final EasySearch clear() {
         this.clearText();
         this.clearType();
         this.clearOpenapi();
         this.clearIconUrl();
         this.cachedSizeValue = -1;
         return this;
      }

      public boolean hasText() {
         return this.textSet;
      }

      public String getText() {
         return this.text;
      }

      /**
       * Marks the field present even when the value is "", so an empty text is still written as
       * tag 10 with length 0, two bytes in all. The value itself is not checked for null.
       */
      public EasySearch setText(String value) {
         this.textSet = true;
         this.text = value;
         return this;
      }

      public EasySearch clearText() {
         this.textSet = false;
         this.text = "";
         return this;
      }

      public boolean hasType() {
         return this.typeSet;
      }

      public int getType() {
         return this.type;
      }

      /**
       * Stored as int32. A negative value is written as a ten-byte varint, so setType(-1) costs 1
       * tag byte plus 10 = 11 bytes, while setType(3) costs 2.
       */
      public EasySearch setType(int value) {
         this.typeSet = true;
         this.type = value;
         return this;
      }

      /**
       * Resets the value to 0 and unmarks it. A type that was explicitly set to 0 is still
       * written, but once clearType runs it is not.
       */
      public EasySearch clearType() {
         this.typeSet = false;
         this.type = 0;
         return this;
      }

      public boolean hasOpenapi() {
         return this.openapiSet;
      }

      public String getOpenapi() {
         return this.openapi;
      }

      public EasySearch setOpenapi(String value) {
         this.openapiSet = true;
         this.openapi = value;
         return this;
      }

      public EasySearch clearOpenapi() {
         this.openapiSet = false;
         this.openapi = "";
         return this;
      }

      public boolean hasIconUrl() {
         return this.iconUrlSet;
      }

      public String getIconUrl() {
         return this.iconUrl;
      }

      public EasySearch setIconUrl(String value) {
         this.iconUrlSet = true;
         this.iconUrl = value;
         return this;
      }

      public EasySearch clearIconUrl() {
         this.iconUrlSet = false;
         this.iconUrl = "";
         return this;
      }

      /**
       * Adds one term per present field. computeStringSize counts the tag, the length varint and
       * the UTF-8 bytes, so a text of "abc" adds 1+1+3 = 5; computeInt32Size counts the tag and
       * the varint.
       */
      public int getSerializedSize() {
         int size = 0;
         if(this.hasText()) {
            size += CodedOutputStreamMicro.computeStringSize(1, this.getText());
         }

         if(this.hasType()) {
            size += CodedOutputStreamMicro.computeInt32Size(2, this.getType());
         }

         if(this.hasOpenapi()) {
            size += CodedOutputStreamMicro.computeStringSize(3, this.getOpenapi());
         }

         if(this.hasIconUrl()) {
            size += CodedOutputStreamMicro.computeStringSize(4, this.getIconUrl());
         }

         this.cachedSizeValue = size;
         return size;
      }

      /**
       * Each case label pairs a field number with its wire type: 10, 26 and 34 are fields 1, 3 and
       * 4 as length-delimited strings, and 16 is field 2 as a varint. A field that occurs twice
       * keeps the later value.
       */
      public EasySearch mergeFrom(CodedInputStreamMicro input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 10:
               this.setText(input.readString());
               break;
            // If field 2 arrives length-delimited it carries tag 18 instead, matches no case, and
            // is skipped by parseUnknownField, leaving type unset.
            case 16:
               this.setType(input.readInt32());
               break;
            case 26:
               this.setOpenapi(input.readString());
               break;
            case 34:
               this.setIconUrl(input.readString());
               break;
            default:
               if(!this.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * The write order must stay 1 to 4 so the output matches getSerializedSize term by term.
       */
      public void writeTo(CodedOutputStreamMicro output) throws IOException {
         if(this.hasText()) {
            output.writeString(1, this.getText());
         }

         if(this.hasType()) {
            output.writeInt32(2, this.getType());
         }

         if(this.hasOpenapi()) {
            output.writeString(3, this.getOpenapi());
         }

         if(this.hasIconUrl()) {
            output.writeString(4, this.getIconUrl());
         }

      }

      /**
       * After getSerializedSize returns 5 for a text of "abc", setText("abcd") leaves this method
       * returning 5 until the size pass runs again, because setters do not touch cachedSizeValue.
       */
      public int getCachedSize() {
         if(this.cachedSizeValue < 0) {
            this.getSerializedSize();
         }

         return this.cachedSizeValue;
      }

      public final boolean isInitialized() {
         return true;
      }
   }

   /**
    * Holds only a repeated Content list under field 1. With no entries it serializes to zero bytes
    * and parses back with an empty list.
    */
   public static final class HistoryTemplate extends MessageMicro {
      public static final int CONTENT_FIELD_NUMBER = 1;
      /**
       * Shared empty list until the first addContent; the same live-list rules as easySearchList
       * apply to what getContentList returns.
       */
      private List<Content> contentList = Collections.emptyList();
      private int cachedSizeValue = -1;

      public static HistoryTemplate parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
         return (HistoryTemplate)(new HistoryTemplate()).mergeFrom(data);
      }

      public static HistoryTemplate parseFrom(CodedInputStreamMicro input) throws IOException {
         return (new HistoryTemplate()).mergeFrom(input);
      }

      public final HistoryTemplate clear() {
         this.clearContent();
         this.cachedSizeValue = -1;
         return this;
      }

      public List<Content> getContentList() {
         return this.contentList;
      }

      public int getContentCount() {
         return this.contentList.size();
      }

      public Content getContent(int index) {
         return this.contentList.get(index);
      }

      /**
       * A null value is ignored; the index must address an entry that already exists, or the list
       * throws.
       */
      public HistoryTemplate setContent(int index, Content value) {
         if(value == null) {
            return this;
         } else {
            this.contentList.set(index, value);
            return this;
         }
      }

      /**
       * Appends in arrival order. mergeFrom calls it once per tag 10 body, so duplicate entries
       * stay separate elements instead of being merged.
       */
      public HistoryTemplate addContent(Content value) {
         if(value == null) {
            return this;
         } else {
            if(this.contentList.isEmpty()) {
               this.contentList = new ArrayList<>();
            }

            this.contentList.add(value);
            return this;
         }
      }

      public HistoryTemplate clearContent() {
         this.contentList = Collections.emptyList();
         return this;
      }

      /**
       * Each Content adds its tag, length varint and body. computeMessageSize also refreshes each
       * Content's cache and that of its PoiStatus.
       */
      public int getSerializedSize() {
         int size = 0;

         for(Content content : this.getContentList()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, content);
         }

         this.cachedSizeValue = size;
         return size;
      }

      /**
       * Only tag 10 (field 1, length-delimited) is known here; every other tag is skipped or ends
       * the parse.
       */
      public HistoryTemplate mergeFrom(CodedInputStreamMicro input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 10:
               Content subBuilder = new Content();
               input.readMessage(subBuilder);
               this.addContent(subBuilder);
               break;
            default:
               if(!this.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * Writes each Content with tag 10 in list order; an empty list writes nothing.
       */
      public void writeTo(CodedOutputStreamMicro output) throws IOException {
         for(Content content : this.getContentList()) {
            output.writeMessage(1, content);
         }

      }

      public int getCachedSize() {
         if(this.cachedSizeValue < 0) {
            this.getSerializedSize();
         }

         return this.cachedSizeValue;
      }

      public final boolean isInitialized() {
         return true;
      }

      /**
       * History entry holding a uid string under field 1 and an optional PoiStatus child under
       * field 2.
       */
      public static final class Content extends MessageMicro {
         public static final int UID_FIELD_NUMBER = 1;
         public static final int POI_STATUS_FIELD_NUMBER = 2;
         private String uid = "";
         private boolean uidSet;
         /**
          * Null while poiStatusSet is false; setPoiStatus(null) clears both together.
          */
         private PoiStatus poiStatus = null;
         private boolean poiStatusSet;
         private int cachedSizeValue = -1;

         public static Content parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Content)(new Content()).mergeFrom(data);
         }

         public static Content parseFrom(CodedInputStreamMicro input) throws IOException {
            return (new Content()).mergeFrom(input);
         }

         public final Content clear() {
            this.clearUid();
            this.clearPoiStatus();
            this.cachedSizeValue = -1;
            return this;
         }

         public boolean hasUid() {
            return this.uidSet;
         }

         public String getUid() {
            return this.uid;
         }

         /**
          * Sets the flag for any value, including ""; null is not checked.
          */
         public Content setUid(String value) {
            this.uidSet = true;
            this.uid = value;
            return this;
         }

         public Content clearUid() {
            this.uidSet = false;
            this.uid = "";
            return this;
         }

         public boolean hasPoiStatus() {
            return this.poiStatusSet;
         }

         public PoiStatus getPoiStatus() {
            return this.poiStatus;
         }

         /**
          * A null value routes to clearPoiStatus, so the flag never reports a child that is not
          * there.
          */
         public Content setPoiStatus(PoiStatus value) {
            if(value == null) {
               return this.clearPoiStatus();
            } else {
               this.poiStatusSet = true;
               this.poiStatus = value;
               return this;
            }
         }

         public Content clearPoiStatus() {
            this.poiStatusSet = false;
            this.poiStatus = null;
            return this;
         }

         /**
          * uid adds a string term for field 1 and poiStatus a message term for field 2. A uid of 4
          * ASCII characters and an empty PoiStatus give (1+1+4)+(1+1+0) = 8.
          */
         public int getSerializedSize() {
            int size = 0;
            if(this.hasUid()) {
               size += CodedOutputStreamMicro.computeStringSize(1, this.getUid());
            }

            if(this.hasPoiStatus()) {
               size += CodedOutputStreamMicro.computeMessageSize(2, this.getPoiStatus());
            }

            this.cachedSizeValue = size;
            return size;
         }

         /**
          * Tag 18 creates a new PoiStatus on each occurrence, so when field 2 repeats on the wire
          * only the last body is kept.
          */
         public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.setUid(input.readString());
                  break;
               case 18:
                  PoiStatus subBuilder = new PoiStatus();
                  input.readMessage(subBuilder);
                  this.setPoiStatus(subBuilder);
                  break;
               default:
                  if(!this.parseUnknownField(input, tag)) {
                     return this;
                  }
               }
            }
         }

         /**
          * An unset PoiStatus is skipped entirely, while a set but empty one is still written as
          * tag 18 with length 0.
          */
         public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if(this.hasUid()) {
               output.writeString(1, this.getUid());
            }

            if(this.hasPoiStatus()) {
               output.writeMessage(2, this.getPoiStatus());
            }

         }

         public int getCachedSize() {
            if(this.cachedSizeValue < 0) {
               this.getSerializedSize();
            }

            return this.cachedSizeValue;
         }

         public final boolean isInitialized() {
            return true;
         }

         /**
          * Innermost message with a single string under field 1, stored in finalValue and reached
          * through getFinal and setFinal.
          */
         public static final class PoiStatus extends MessageMicro {
            public static final int FINAL_FIELD_NUMBER = 1;
            private String finalValue = "";
            private boolean finalSet;
            private int cachedSizeValue = -1;

            public static PoiStatus parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
               return (PoiStatus)(new PoiStatus()).mergeFrom(data);
            }

            public static PoiStatus parseFrom(CodedInputStreamMicro input) throws IOException {
               return (new PoiStatus()).mergeFrom(input);
            }

            public final PoiStatus clear() {
               this.clearFinal();
               this.cachedSizeValue = -1;
               return this;
            }

            public boolean hasFinal() {
               return this.finalSet;
            }

            public String getFinal() {
               return this.finalValue;
            }

            /**
             * Marks the field present for any value. The next getSerializedSize picks up the
             * change, but getCachedSize keeps the old figure until then.
             */
            public PoiStatus setFinal(String value) {
               this.finalSet = true;
               this.finalValue = value;
               return this;
            }

            public PoiStatus clearFinal() {
               this.finalSet = false;
               this.finalValue = "";
               return this;
            }

            /**
             * The size is 0 while the field is unset, else the string term for field 1; a
             * three-byte string gives 1+1+3 = 5.
             */
            public int getSerializedSize() {
               int size = 0;
               if(this.hasFinal()) {
                  size += CodedOutputStreamMicro.computeStringSize(1, this.getFinal());
               }

               this.cachedSizeValue = size;
               return size;
            }

            /**
             * Tag 10 is the only known tag; a repeated occurrence overwrites the earlier string.
             */
            public PoiStatus mergeFrom(CodedInputStreamMicro input) throws IOException {
               while(true) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     return this;
                  case 10:
                     this.setFinal(input.readString());
                     break;
                  default:
                     if(!this.parseUnknownField(input, tag)) {
                        return this;
                     }
                  }
               }
            }

            /**
             * Writes nothing while unset, so an empty PoiStatus inside Content still yields a
             * zero-length body.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
               if(this.hasFinal()) {
                  output.writeString(1, this.getFinal());
               }

            }

            public int getCachedSize() {
               if(this.cachedSizeValue < 0) {
                  this.getSerializedSize();
               }

               return this.cachedSizeValue;
            }

            public final boolean isInitialized() {
               return true;
            }
         }
      }
   }

   /**
    * Item with ten strings, one int32 and a repeated SceneColor list, numbered 1 to 12. Instances
    * appear directly under ReciTemplate field 3 and inside every ReciItemVec.
    */
   public static final class ReciItem extends MessageMicro {
      public static final int OPENAPI_FIELD_NUMBER = 1;
      public static final int TITLE_FIELD_NUMBER = 2;
      public static final int TITLE_IMG_URL_FIELD_NUMBER = 3;
      public static final int SUB_TITLE_FIELD_NUMBER = 4;
      public static final int BACKGROUND_IMG_URL_FIELD_NUMBER = 5;
      public static final int ITEM_TYPE_FIELD_NUMBER = 6;
      public static final int TITLE_COLOR_FIELD_NUMBER = 7;
      public static final int SUB_TITLE_COLOR_FIELD_NUMBER = 8;
      public static final int BACKGROUND_COLOR_FIELD_NUMBER = 9;
      public static final int TOPIC_ID_FIELD_NUMBER = 10;
      public static final int SCENE_COLORS_FIELD_NUMBER = 11;
      public static final int ICON_URL_FIELD_NUMBER = 12;
      private String openapi = "";
      private boolean openapiSet;
      private String title = "";
      private boolean titleSet;
      private String titleImgUrl = "";
      private boolean titleImgUrlSet;
      private String subTitle = "";
      private boolean subTitleSet;
      private String backgroundImgUrl = "";
      private boolean backgroundImgUrlSet;
      private int itemType = 0;
      private boolean itemTypeSet;
      private String titleColor = "";
      private boolean titleColorSet;
      private String subTitleColor = "";
      private boolean subTitleColorSet;
      private String backgroundColor = "";
      private boolean backgroundColorSet;
      private String topicId = "";
      private boolean topicIdSet;
      /**
       * Repeated field 11 sits between topicId and iconUrl in number order, and both the size pass
       * and writeTo handle it in that position.
       */
      private List<SceneColor> sceneColorsList = Collections.emptyList();
      private String iconUrl = "";
      private boolean iconUrlSet;
      private int cachedSizeValue = -1;

      public static ReciItem parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
         return (ReciItem)(new ReciItem()).mergeFrom(data);
      }

      public static ReciItem parseFrom(CodedInputStreamMicro input) throws IOException {
         return (new ReciItem()).mergeFrom(input);
      }

      public final ReciItem clear() {
         this.clearOpenapi();
         this.clearTitle();
         this.clearTitleImgUrl();
         this.clearSubTitle();
         this.clearBackgroundImgUrl();
         this.clearItemType();
         this.clearTitleColor();
         this.clearSubTitleColor();
         this.clearBackgroundColor();
         this.clearTopicId();
         this.clearSceneColors();
         this.clearIconUrl();
         this.cachedSizeValue = -1;
         return this;
      }

      public boolean hasOpenapi() {
         return this.openapiSet;
      }

      public String getOpenapi() {
         return this.openapi;
      }

      /**
       * Like the other string setters in this class, it marks the field present without checking
       * the value, and the cached size is not reset.
       */
      public ReciItem setOpenapi(String value) {
         this.openapiSet = true;
         this.openapi = value;
         return this;
      }

      public ReciItem clearOpenapi() {
         this.openapiSet = false;
         this.openapi = "";
         return this;
      }

      public boolean hasTitle() {
         return this.titleSet;
      }

      public String getTitle() {
         return this.title;
      }

      public ReciItem setTitle(String value) {
         this.titleSet = true;
         this.title = value;
         return this;
      }

      public ReciItem clearTitle() {
         this.titleSet = false;
         this.title = "";
         return this;
      }

      public boolean hasTitleImgUrl() {
         return this.titleImgUrlSet;
      }

      public String getTitleImgUrl() {
         return this.titleImgUrl;
      }

      public ReciItem setTitleImgUrl(String value) {
         this.titleImgUrlSet = true;
         this.titleImgUrl = value;
         return this;
      }

      public ReciItem clearTitleImgUrl() {
         this.titleImgUrlSet = false;
         this.titleImgUrl = "";
         return this;
      }

      public boolean hasSubTitle() {
         return this.subTitleSet;
      }

      public String getSubTitle() {
         return this.subTitle;
      }

      public ReciItem setSubTitle(String value) {
         this.subTitleSet = true;
         this.subTitle = value;
         return this;
      }

      public ReciItem clearSubTitle() {
         this.subTitleSet = false;
         this.subTitle = "";
         return this;
      }

      public boolean hasBackgroundImgUrl() {
         return this.backgroundImgUrlSet;
      }

      public String getBackgroundImgUrl() {
         return this.backgroundImgUrl;
      }

      public ReciItem setBackgroundImgUrl(String value) {
         this.backgroundImgUrlSet = true;
         this.backgroundImgUrl = value;
         return this;
      }

      public ReciItem clearBackgroundImgUrl() {
         this.backgroundImgUrlSet = false;
         this.backgroundImgUrl = "";
         return this;
      }

      public boolean hasItemType() {
         return this.itemTypeSet;
      }

      public int getItemType() {
         return this.itemType;
      }

      /**
       * itemType is int32 field 6. A value of 300 needs two varint bytes, so its term is 1+2 = 3
       * bytes; any negative value takes 11.
       */
      public ReciItem setItemType(int value) {
         this.itemTypeSet = true;
         this.itemType = value;
         return this;
      }

      public ReciItem clearItemType() {
         this.itemTypeSet = false;
         this.itemType = 0;
         return this;
      }

      public boolean hasTitleColor() {
         return this.titleColorSet;
      }

      public String getTitleColor() {
         return this.titleColor;
      }

      public ReciItem setTitleColor(String value) {
         this.titleColorSet = true;
         this.titleColor = value;
         return this;
      }

      public ReciItem clearTitleColor() {
         this.titleColorSet = false;
         this.titleColor = "";
         return this;
      }

      public boolean hasSubTitleColor() {
         return this.subTitleColorSet;
      }

      public String getSubTitleColor() {
         return this.subTitleColor;
      }

      public ReciItem setSubTitleColor(String value) {
         this.subTitleColorSet = true;
         this.subTitleColor = value;
         return this;
      }

      public ReciItem clearSubTitleColor() {
         this.subTitleColorSet = false;
         this.subTitleColor = "";
         return this;
      }

      public boolean hasBackgroundColor() {
         return this.backgroundColorSet;
      }

      public String getBackgroundColor() {
         return this.backgroundColor;
      }

      public ReciItem setBackgroundColor(String value) {
         this.backgroundColorSet = true;
         this.backgroundColor = value;
         return this;
      }

      public ReciItem clearBackgroundColor() {
         this.backgroundColorSet = false;
         this.backgroundColor = "";
         return this;
      }

      public boolean hasTopicId() {
         return this.topicIdSet;
      }

      public String getTopicId() {
         return this.topicId;
      }

      public ReciItem setTopicId(String value) {
         this.topicIdSet = true;
         this.topicId = value;
         return this;
      }

      public ReciItem clearTopicId() {
         this.topicIdSet = false;
         this.topicId = "";
         return this;
      }

      public List<SceneColor> getSceneColorsList() {
         return this.sceneColorsList;
      }

      public int getSceneColorsCount() {
         return this.sceneColorsList.size();
      }

      public SceneColor getSceneColors(int index) {
         return this.sceneColorsList.get(index);
      }

      /**
       * A null value is ignored. The index must name an existing color entry, and entries exist
       * only after addSceneColors or a parse has added them.
       */
      public ReciItem setSceneColors(int index, SceneColor value) {
         if(value == null) {
            return this;
         } else {
            this.sceneColorsList.set(index, value);
            return this;
         }
      }

      /**
       * The first non-null add switches from the immutable empty list to an ArrayList. mergeFrom
       * calls this for every tag 90 body.
       */
      public ReciItem addSceneColors(SceneColor value) {
         if(value == null) {
            return this;
         } else {
            if(this.sceneColorsList.isEmpty()) {
               this.sceneColorsList = new ArrayList<>();
            }

            this.sceneColorsList.add(value);
            return this;
         }
      }

      public ReciItem clearSceneColors() {
         this.sceneColorsList = Collections.emptyList();
         return this;
      }

      public boolean hasIconUrl() {
         return this.iconUrlSet;
      }

      public String getIconUrl() {
         return this.iconUrl;
      }

      public ReciItem setIconUrl(String value) {
         this.iconUrlSet = true;
         this.iconUrl = value;
         return this;
      }

      public ReciItem clearIconUrl() {
         this.iconUrlSet = false;
         this.iconUrl = "";
         return this;
      }

      /**
       * Visits the twelve fields in number order; only flagged strings and itemType count, and
       * every SceneColor adds its own tag and length. Field numbers up to 15 fit in a one-byte
       * tag, so field 12's tag 98 still costs one byte.
       */
      public int getSerializedSize() {
         int size = 0;
         if(this.hasOpenapi()) {
            size += CodedOutputStreamMicro.computeStringSize(1, this.getOpenapi());
         }

         if(this.hasTitle()) {
            size += CodedOutputStreamMicro.computeStringSize(2, this.getTitle());
         }

         if(this.hasTitleImgUrl()) {
            size += CodedOutputStreamMicro.computeStringSize(3, this.getTitleImgUrl());
         }

         if(this.hasSubTitle()) {
            size += CodedOutputStreamMicro.computeStringSize(4, this.getSubTitle());
         }

         if(this.hasBackgroundImgUrl()) {
            size += CodedOutputStreamMicro.computeStringSize(5, this.getBackgroundImgUrl());
         }

         if(this.hasItemType()) {
            size += CodedOutputStreamMicro.computeInt32Size(6, this.getItemType());
         }

         if(this.hasTitleColor()) {
            size += CodedOutputStreamMicro.computeStringSize(7, this.getTitleColor());
         }

         if(this.hasSubTitleColor()) {
            size += CodedOutputStreamMicro.computeStringSize(8, this.getSubTitleColor());
         }

         if(this.hasBackgroundColor()) {
            size += CodedOutputStreamMicro.computeStringSize(9, this.getBackgroundColor());
         }

         if(this.hasTopicId()) {
            size += CodedOutputStreamMicro.computeStringSize(10, this.getTopicId());
         }

         for(SceneColor color : this.getSceneColorsList()) {
            size += CodedOutputStreamMicro.computeMessageSize(11, color);
         }

         if(this.hasIconUrl()) {
            size += CodedOutputStreamMicro.computeStringSize(12, this.getIconUrl());
         }

         this.cachedSizeValue = size;
         return size;
      }

      /**
       * Strings arrive with wire type 2, so their tags are field*8+2 (10, 18, 26 and so on up to
       * 82, then 98). itemType is a varint at 6*8 = 48, and SceneColor bodies use 11*8+2 = 90.
       */
      public ReciItem mergeFrom(CodedInputStreamMicro input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 10:
               this.setOpenapi(input.readString());
               break;
            case 18:
               this.setTitle(input.readString());
               break;
            case 26:
               this.setTitleImgUrl(input.readString());
               break;
            case 34:
               this.setSubTitle(input.readString());
               break;
            case 42:
               this.setBackgroundImgUrl(input.readString());
               break;
            case 48:
               this.setItemType(input.readInt32());
               break;
            case 58:
               this.setTitleColor(input.readString());
               break;
            case 66:
               this.setSubTitleColor(input.readString());
               break;
            case 74:
               this.setBackgroundColor(input.readString());
               break;
            case 82:
               this.setTopicId(input.readString());
               break;
            // Each occurrence parses into a new SceneColor that is then appended; readMessage
            // confines that parse to the child's length prefix.
            case 90:
               SceneColor subBuilder = new SceneColor();
               input.readMessage(subBuilder);
               this.addSceneColors(subBuilder);
               break;
            case 98:
               this.setIconUrl(input.readString());
               break;
            default:
               if(!this.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * The order here, including the list at field 11 before iconUrl at 12, mirrors
       * getSerializedSize.
       */
      public void writeTo(CodedOutputStreamMicro output) throws IOException {
         if(this.hasOpenapi()) {
            output.writeString(1, this.getOpenapi());
         }

         if(this.hasTitle()) {
            output.writeString(2, this.getTitle());
         }

         if(this.hasTitleImgUrl()) {
            output.writeString(3, this.getTitleImgUrl());
         }

         if(this.hasSubTitle()) {
            output.writeString(4, this.getSubTitle());
         }

         if(this.hasBackgroundImgUrl()) {
            output.writeString(5, this.getBackgroundImgUrl());
         }

         if(this.hasItemType()) {
            output.writeInt32(6, this.getItemType());
         }

         if(this.hasTitleColor()) {
            output.writeString(7, this.getTitleColor());
         }

         if(this.hasSubTitleColor()) {
            output.writeString(8, this.getSubTitleColor());
         }

         if(this.hasBackgroundColor()) {
            output.writeString(9, this.getBackgroundColor());
         }

         if(this.hasTopicId()) {
            output.writeString(10, this.getTopicId());
         }

         for(SceneColor color : this.getSceneColorsList()) {
            output.writeMessage(11, color);
         }

         if(this.hasIconUrl()) {
            output.writeString(12, this.getIconUrl());
         }

      }

      public int getCachedSize() {
         if(this.cachedSizeValue < 0) {
            this.getSerializedSize();
         }

         return this.cachedSizeValue;
      }

      public final boolean isInitialized() {
         return true;
      }
   }

   /**
    * Holds a repeated ReciItem list under field 1. ReciTemplate keeps a list of these under field
    * 4, which gives a list of lists.
    */
   public static final class ReciItemVec extends MessageMicro {
      public static final int RECI_FIELD_NUMBER = 1;
      private List<ReciItem> reciList = Collections.emptyList();
      private int cachedSizeValue = -1;

      public static ReciItemVec parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
         return (ReciItemVec)(new ReciItemVec()).mergeFrom(data);
      }

      public static ReciItemVec parseFrom(CodedInputStreamMicro input) throws IOException {
         return (new ReciItemVec()).mergeFrom(input);
      }

      public final ReciItemVec clear() {
         this.clearReci();
         this.cachedSizeValue = -1;
         return this;
      }

      public List<ReciItem> getReciList() {
         return this.reciList;
      }

      public int getReciCount() {
         return this.reciList.size();
      }

      public ReciItem getReci(int index) {
         return this.reciList.get(index);
      }

      /**
       * A null value is ignored; the index must fall within the existing entries.
       */
      public ReciItemVec setReci(int index, ReciItem value) {
         if(value == null) {
            return this;
         } else {
            this.reciList.set(index, value);
            return this;
         }
      }

      /**
       * Appends by reference, so the same ReciItem placed in several lists is written once per
       * placement and shares any later change.
       */
      public ReciItemVec addReci(ReciItem value) {
         if(value == null) {
            return this;
         } else {
            if(this.reciList.isEmpty()) {
               this.reciList = new ArrayList<>();
            }

            this.reciList.add(value);
            return this;
         }
      }

      public ReciItemVec clearReci() {
         this.reciList = Collections.emptyList();
         return this;
      }

      /**
       * Sums the entries only. Three entries with bodies of 10, 20 and 0 bytes give
       * (1+1+10)+(1+1+20)+(1+1+0) = 36.
       */
      public int getSerializedSize() {
         int size = 0;

         for(ReciItem item : this.getReciList()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, item);
         }

         this.cachedSizeValue = size;
         return size;
      }

      /**
       * Tag 10 yields one ReciItem per occurrence; anything else is skipped or ends the parse.
       */
      public ReciItemVec mergeFrom(CodedInputStreamMicro input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 10:
               ReciItem subBuilder = new ReciItem();
               input.readMessage(subBuilder);
               this.addReci(subBuilder);
               break;
            default:
               if(!this.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      public void writeTo(CodedOutputStreamMicro output) throws IOException {
         for(ReciItem item : this.getReciList()) {
            output.writeMessage(1, item);
         }

      }

      public int getCachedSize() {
         if(this.cachedSizeValue < 0) {
            this.getSerializedSize();
         }

         return this.cachedSizeValue;
      }

      public final boolean isInitialized() {
         return true;
      }
   }

   /**
    * Child of HwResult field 1 combining an int32 cityId, a string reciSign, a flat ReciItem list,
    * a list of ReciItemVec groups and a string mystique.
    */
   public static final class ReciTemplate extends MessageMicro {
      public static final int CITY_ID_FIELD_NUMBER = 1;
      public static final int RECI_SIGN_FIELD_NUMBER = 2;
      public static final int RECI_FIELD_NUMBER = 3;
      public static final int RECI_VEC_FIELD_NUMBER = 4;
      public static final int MYSTIQUE_FIELD_NUMBER = 5;
      private int cityId = 0;
      private boolean cityIdSet;
      private String reciSign = "";
      private boolean reciSignSet;
      /**
       * Both lists start as the shared empty list and are replaced independently on their first
       * add.
       */
      private List<ReciItem> reciList = Collections.emptyList();
      private List<ReciItemVec> reciVecList = Collections.emptyList();
      private String mystique = "";
      private boolean mystiqueSet;
      private int cachedSizeValue = -1;

      public static ReciTemplate parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
         return (ReciTemplate)(new ReciTemplate()).mergeFrom(data);
      }

      public static ReciTemplate parseFrom(CodedInputStreamMicro input) throws IOException {
         return (new ReciTemplate()).mergeFrom(input);
      }

      public final ReciTemplate clear() {
         this.clearCityId();
         this.clearReciSign();
         this.clearReci();
         this.clearReciVec();
         this.clearMystique();
         this.cachedSizeValue = -1;
         return this;
      }

      public boolean hasCityId() {
         return this.cityIdSet;
      }

      public int getCityId() {
         return this.cityId;
      }

      /**
       * cityId is int32. Once set, 0 counts as present and is written as two bytes, which does not
       * happen after clearCityId.
       */
      public ReciTemplate setCityId(int value) {
         this.cityIdSet = true;
         this.cityId = value;
         return this;
      }

      public ReciTemplate clearCityId() {
         this.cityIdSet = false;
         this.cityId = 0;
         return this;
      }

      public boolean hasReciSign() {
         return this.reciSignSet;
      }

      public String getReciSign() {
         return this.reciSign;
      }

      public ReciTemplate setReciSign(String value) {
         this.reciSignSet = true;
         this.reciSign = value;
         return this;
      }

      public ReciTemplate clearReciSign() {
         this.reciSignSet = false;
         this.reciSign = "";
         return this;
      }

      public List<ReciItem> getReciList() {
         return this.reciList;
      }

      public int getReciCount() {
         return this.reciList.size();
      }

      public ReciItem getReci(int index) {
         return this.reciList.get(index);
      }

      /**
       * A null value is ignored; an index outside the current entries fails.
       */
      public ReciTemplate setReci(int index, ReciItem value) {
         if(value == null) {
            return this;
         } else {
            this.reciList.set(index, value);
            return this;
         }
      }

      /**
       * Null is dropped. Items reach this list only through this method or tag 26 in mergeFrom,
       * and they keep arrival order.
       */
      public ReciTemplate addReci(ReciItem value) {
         if(value == null) {
            return this;
         } else {
            if(this.reciList.isEmpty()) {
               this.reciList = new ArrayList<>();
            }

            this.reciList.add(value);
            return this;
         }
      }

      public ReciTemplate clearReci() {
         this.reciList = Collections.emptyList();
         return this;
      }

      public List<ReciItemVec> getReciVecList() {
         return this.reciVecList;
      }

      public int getReciVecCount() {
         return this.reciVecList.size();
      }

      public ReciItemVec getReciVec(int index) {
         return this.reciVecList.get(index);
      }

      public ReciTemplate setReciVec(int index, ReciItemVec value) {
         if(value == null) {
            return this;
         } else {
            this.reciVecList.set(index, value);
            return this;
         }
      }

      /**
       * Appends a group. An empty ReciItemVec is still written as tag 34 with length 0.
       */
      public ReciTemplate addReciVec(ReciItemVec value) {
         if(value == null) {
            return this;
         } else {
            if(this.reciVecList.isEmpty()) {
               this.reciVecList = new ArrayList<>();
            }

            this.reciVecList.add(value);
            return this;
         }
      }

      public ReciTemplate clearReciVec() {
         this.reciVecList = Collections.emptyList();
         return this;
      }

      public boolean hasMystique() {
         return this.mystiqueSet;
      }

      public String getMystique() {
         return this.mystique;
      }

      public ReciTemplate setMystique(String value) {
         this.mystiqueSet = true;
         this.mystique = value;
         return this;
      }

      public ReciTemplate clearMystique() {
         this.mystiqueSet = false;
         this.mystique = "";
         return this;
      }

      /**
       * Adds the two scalars, then both lists, then mystique, matching writeTo. With cityId 1, no
       * sign, one ReciItem of 12 bytes and no groups the size is (1+1)+(1+1+12) = 16.
       */
      public int getSerializedSize() {
         int size = 0;
         if(this.hasCityId()) {
            size += CodedOutputStreamMicro.computeInt32Size(1, this.getCityId());
         }

         if(this.hasReciSign()) {
            size += CodedOutputStreamMicro.computeStringSize(2, this.getReciSign());
         }

         for(ReciItem item : this.getReciList()) {
            size += CodedOutputStreamMicro.computeMessageSize(3, item);
         }

         for(ReciItemVec vec : this.getReciVecList()) {
            size += CodedOutputStreamMicro.computeMessageSize(4, vec);
         }

         if(this.hasMystique()) {
            size += CodedOutputStreamMicro.computeStringSize(5, this.getMystique());
         }

         this.cachedSizeValue = size;
         return size;
      }

      /**
       * Tag 8 is field 1 as a varint; 18 and 42 are the strings of fields 2 and 5; 26 and 34 parse
       * nested ReciItem and ReciItemVec bodies and append them to their lists.
       */
      public ReciTemplate mergeFrom(CodedInputStreamMicro input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 8:
               this.setCityId(input.readInt32());
               break;
            case 18:
               this.setReciSign(input.readString());
               break;
            case 26:
               ReciItem subBuilder = new ReciItem();
               input.readMessage(subBuilder);
               this.addReci(subBuilder);
               break;
            case 34:
               ReciItemVec subBuilder1 = new ReciItemVec();
               input.readMessage(subBuilder1);
               this.addReciVec(subBuilder1);
               break;
            case 42:
               this.setMystique(input.readString());
               break;
            default:
               if(!this.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * The two list fields must stay between the scalars at 2 and 5, in the order 3 then 4, so
       * the output follows field-number order.
       */
      public void writeTo(CodedOutputStreamMicro output) throws IOException {
         if(this.hasCityId()) {
            output.writeInt32(1, this.getCityId());
         }

         if(this.hasReciSign()) {
            output.writeString(2, this.getReciSign());
         }

         for(ReciItem item : this.getReciList()) {
            output.writeMessage(3, item);
         }

         for(ReciItemVec vec : this.getReciVecList()) {
            output.writeMessage(4, vec);
         }

         if(this.hasMystique()) {
            output.writeString(5, this.getMystique());
         }

      }

      public int getCachedSize() {
         if(this.cachedSizeValue < 0) {
            this.getSerializedSize();
         }

         return this.cachedSizeValue;
      }

      public final boolean isInitialized() {
         return true;
      }
   }

   /**
    * Element of ReciItem field 11 with four strings, each carrying its own presence flag.
    */
   public static final class SceneColor extends MessageMicro {
      public static final int SCENE_NAME_FIELD_NUMBER = 1;
      public static final int TITLE_COLOR_FIELD_NUMBER = 2;
      public static final int SUB_TITLE_COLOR_FIELD_NUMBER = 3;
      public static final int BACKGROUND_COLOR_FIELD_NUMBER = 4;
      private String sceneName = "";
      private boolean sceneNameSet;
      private String titleColor = "";
      private boolean titleColorSet;
      private String subTitleColor = "";
      private boolean subTitleColorSet;
      private String backgroundColor = "";
      private boolean backgroundColorSet;
      private int cachedSizeValue = -1;

      public static SceneColor parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
         return (SceneColor)(new SceneColor()).mergeFrom(data);
      }

      public static SceneColor parseFrom(CodedInputStreamMicro input) throws IOException {
         return (new SceneColor()).mergeFrom(input);
      }

      public final SceneColor clear() {
         this.clearSceneName();
         this.clearTitleColor();
         this.clearSubTitleColor();
         this.clearBackgroundColor();
         this.cachedSizeValue = -1;
         return this;
      }

      public boolean hasSceneName() {
         return this.sceneNameSet;
      }

      public String getSceneName() {
         return this.sceneName;
      }

      /**
       * Marks the field present whatever the value; the cached size is left as it was.
       */
      public SceneColor setSceneName(String value) {
         this.sceneNameSet = true;
         this.sceneName = value;
         return this;
      }

      public SceneColor clearSceneName() {
         this.sceneNameSet = false;
         this.sceneName = "";
         return this;
      }

      public boolean hasTitleColor() {
         return this.titleColorSet;
      }

      public String getTitleColor() {
         return this.titleColor;
      }

      public SceneColor setTitleColor(String value) {
         this.titleColorSet = true;
         this.titleColor = value;
         return this;
      }

      public SceneColor clearTitleColor() {
         this.titleColorSet = false;
         this.titleColor = "";
         return this;
      }

      public boolean hasSubTitleColor() {
         return this.subTitleColorSet;
      }

      public String getSubTitleColor() {
         return this.subTitleColor;
      }

      public SceneColor setSubTitleColor(String value) {
         this.subTitleColorSet = true;
         this.subTitleColor = value;
         return this;
      }

      public SceneColor clearSubTitleColor() {
         this.subTitleColorSet = false;
         this.subTitleColor = "";
         return this;
      }

      public boolean hasBackgroundColor() {
         return this.backgroundColorSet;
      }

      public String getBackgroundColor() {
         return this.backgroundColor;
      }

      public SceneColor setBackgroundColor(String value) {
         this.backgroundColorSet = true;
         this.backgroundColor = value;
         return this;
      }

      public SceneColor clearBackgroundColor() {
         this.backgroundColorSet = false;
         this.backgroundColor = "";
         return this;
      }

      /**
       * At most four string terms. With only sceneName set to a 4-byte string the size is 1+1+4 =
       * 6.
       */
      public int getSerializedSize() {
         int size = 0;
         if(this.hasSceneName()) {
            size += CodedOutputStreamMicro.computeStringSize(1, this.getSceneName());
         }

         if(this.hasTitleColor()) {
            size += CodedOutputStreamMicro.computeStringSize(2, this.getTitleColor());
         }

         if(this.hasSubTitleColor()) {
            size += CodedOutputStreamMicro.computeStringSize(3, this.getSubTitleColor());
         }

         if(this.hasBackgroundColor()) {
            size += CodedOutputStreamMicro.computeStringSize(4, this.getBackgroundColor());
         }

         this.cachedSizeValue = size;
         return size;
      }

      /**
       * Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2; a later duplicate overwrites
       * the earlier value.
       */
      public SceneColor mergeFrom(CodedInputStreamMicro input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 10:
               this.setSceneName(input.readString());
               break;
            case 18:
               this.setTitleColor(input.readString());
               break;
            case 26:
               this.setSubTitleColor(input.readString());
               break;
            case 34:
               this.setBackgroundColor(input.readString());
               break;
            default:
               if(!this.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * Writes the four strings in number order, skipping unset ones, as the size pass expects.
       */
      public void writeTo(CodedOutputStreamMicro output) throws IOException {
         if(this.hasSceneName()) {
            output.writeString(1, this.getSceneName());
         }

         if(this.hasTitleColor()) {
            output.writeString(2, this.getTitleColor());
         }

         if(this.hasSubTitleColor()) {
            output.writeString(3, this.getSubTitleColor());
         }

         if(this.hasBackgroundColor()) {
            output.writeString(4, this.getBackgroundColor());
         }

      }

      public int getCachedSize() {
         if(this.cachedSizeValue < 0) {
            this.getSerializedSize();
         }

         return this.cachedSizeValue;
      }

      public final boolean isInitialized() {
         return true;
      }
   }

   /**
    * Element of TuiceTemplate field 2 with eight strings and one int32 iconId, numbered 1 to 9.
    */
   public static final class TuiceItem extends MessageMicro {
      public static final int OPENAPI_FIELD_NUMBER = 1;
      public static final int ICON_URL_FIELD_NUMBER = 2;
      public static final int ICON_ID_FIELD_NUMBER = 3;
      public static final int TITLE_FIELD_NUMBER = 4;
      public static final int SUB_TITLE_FIELD_NUMBER = 5;
      public static final int PREQUERY_KEY_FIELD_NUMBER = 6;
      public static final int UID_FIELD_NUMBER = 7;
      public static final int SUB_TITLE_COLOR_FIELD_NUMBER = 8;
      public static final int SUB_TITLE_BKG_COLOR_FIELD_NUMBER = 9;
      private String openapi = "";
      private boolean openapiSet;
      private String iconUrl = "";
      private boolean iconUrlSet;
      private int iconId = 0;
      private boolean iconIdSet;
      private String title = "";
      private boolean titleSet;
      private String subTitle = "";
      private boolean subTitleSet;
      private String prequeryKey = "";
      private boolean prequeryKeySet;
      private String uid = "";
      private boolean uidSet;
      private String subTitleColor = "";
      private boolean subTitleColorSet;
      private String subTitleBkgColor = "";
      private boolean subTitleBkgColorSet;
      private int cachedSizeValue = -1;

      public static TuiceItem parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
         return (TuiceItem)(new TuiceItem()).mergeFrom(data);
      }

      public static TuiceItem parseFrom(CodedInputStreamMicro input) throws IOException {
         return (new TuiceItem()).mergeFrom(input);
      }

      public final TuiceItem clear() {
         this.clearOpenapi();
         this.clearIconUrl();
         this.clearIconId();
         this.clearTitle();
         this.clearSubTitle();
         this.clearPrequeryKey();
         this.clearUid();
         this.clearSubTitleColor();
         this.clearSubTitleBkgColor();
         this.cachedSizeValue = -1;
         return this;
      }

      public boolean hasOpenapi() {
         return this.openapiSet;
      }

      public String getOpenapi() {
         return this.openapi;
      }

      public TuiceItem setOpenapi(String value) {
         this.openapiSet = true;
         this.openapi = value;
         return this;
      }

      public TuiceItem clearOpenapi() {
         this.openapiSet = false;
         this.openapi = "";
         return this;
      }

      public boolean hasIconUrl() {
         return this.iconUrlSet;
      }

      public String getIconUrl() {
         return this.iconUrl;
      }

      public TuiceItem setIconUrl(String value) {
         this.iconUrlSet = true;
         this.iconUrl = value;
         return this;
      }

      public TuiceItem clearIconUrl() {
         this.iconUrlSet = false;
         this.iconUrl = "";
         return this;
      }

      public boolean hasIconId() {
         return this.iconIdSet;
      }

      public int getIconId() {
         return this.iconId;
      }

      /**
       * iconId is field 3 as int32; tag 24 = 3*8+0 reads it back in mergeFrom.
       */
      public TuiceItem setIconId(int value) {
         this.iconIdSet = true;
         this.iconId = value;
         return this;
      }

      public TuiceItem clearIconId() {
         this.iconIdSet = false;
         this.iconId = 0;
         return this;
      }

      public boolean hasTitle() {
         return this.titleSet;
      }

      public String getTitle() {
         return this.title;
      }

      public TuiceItem setTitle(String value) {
         this.titleSet = true;
         this.title = value;
         return this;
      }

      public TuiceItem clearTitle() {
         this.titleSet = false;
         this.title = "";
         return this;
      }

      public boolean hasSubTitle() {
         return this.subTitleSet;
      }

      public String getSubTitle() {
         return this.subTitle;
      }

      public TuiceItem setSubTitle(String value) {
         this.subTitleSet = true;
         this.subTitle = value;
         return this;
      }

      public TuiceItem clearSubTitle() {
         this.subTitleSet = false;
         this.subTitle = "";
         return this;
      }

      public boolean hasPrequeryKey() {
         return this.prequeryKeySet;
      }

      public String getPrequeryKey() {
         return this.prequeryKey;
      }

      public TuiceItem setPrequeryKey(String value) {
         this.prequeryKeySet = true;
         this.prequeryKey = value;
         return this;
      }

      public TuiceItem clearPrequeryKey() {
         this.prequeryKeySet = false;
         this.prequeryKey = "";
         return this;
      }

      public boolean hasUid() {
         return this.uidSet;
      }

      public String getUid() {
         return this.uid;
      }

      public TuiceItem setUid(String value) {
         this.uidSet = true;
         this.uid = value;
         return this;
      }

      public TuiceItem clearUid() {
         this.uidSet = false;
         this.uid = "";
         return this;
      }

      public boolean hasSubTitleColor() {
         return this.subTitleColorSet;
      }

      public String getSubTitleColor() {
         return this.subTitleColor;
      }

      public TuiceItem setSubTitleColor(String value) {
         this.subTitleColorSet = true;
         this.subTitleColor = value;
         return this;
      }

      public TuiceItem clearSubTitleColor() {
         this.subTitleColorSet = false;
         this.subTitleColor = "";
         return this;
      }

      public boolean hasSubTitleBkgColor() {
         return this.subTitleBkgColorSet;
      }

      public String getSubTitleBkgColor() {
         return this.subTitleBkgColor;
      }

      public TuiceItem setSubTitleBkgColor(String value) {
         this.subTitleBkgColorSet = true;
         this.subTitleBkgColor = value;
         return this;
      }

      public TuiceItem clearSubTitleBkgColor() {
         this.subTitleBkgColorSet = false;
         this.subTitleBkgColor = "";
         return this;
      }

      /**
       * iconId contributes a varint term and the rest string terms. An item with only title set to
       * a 10-byte string and iconId set to 5 gives (1+1+10)+(1+1) = 14.
       */
      public int getSerializedSize() {
         int size = 0;
         if(this.hasOpenapi()) {
            size += CodedOutputStreamMicro.computeStringSize(1, this.getOpenapi());
         }

         if(this.hasIconUrl()) {
            size += CodedOutputStreamMicro.computeStringSize(2, this.getIconUrl());
         }

         if(this.hasIconId()) {
            size += CodedOutputStreamMicro.computeInt32Size(3, this.getIconId());
         }

         if(this.hasTitle()) {
            size += CodedOutputStreamMicro.computeStringSize(4, this.getTitle());
         }

         if(this.hasSubTitle()) {
            size += CodedOutputStreamMicro.computeStringSize(5, this.getSubTitle());
         }

         if(this.hasPrequeryKey()) {
            size += CodedOutputStreamMicro.computeStringSize(6, this.getPrequeryKey());
         }

         if(this.hasUid()) {
            size += CodedOutputStreamMicro.computeStringSize(7, this.getUid());
         }

         if(this.hasSubTitleColor()) {
            size += CodedOutputStreamMicro.computeStringSize(8, this.getSubTitleColor());
         }

         if(this.hasSubTitleBkgColor()) {
            size += CodedOutputStreamMicro.computeStringSize(9, this.getSubTitleBkgColor());
         }

         this.cachedSizeValue = size;
         return size;
      }

      /**
       * Strings arrive at field*8+2 (10, 18, then 34 through 74) and iconId at 24. An iconId sent
       * length-delimited would carry 26, which no case matches, so it is skipped and iconId stays
       * unset.
       */
      public TuiceItem mergeFrom(CodedInputStreamMicro input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 10:
               this.setOpenapi(input.readString());
               break;
            case 18:
               this.setIconUrl(input.readString());
               break;
            case 24:
               this.setIconId(input.readInt32());
               break;
            case 34:
               this.setTitle(input.readString());
               break;
            case 42:
               this.setSubTitle(input.readString());
               break;
            case 50:
               this.setPrequeryKey(input.readString());
               break;
            case 58:
               this.setUid(input.readString());
               break;
            case 66:
               this.setSubTitleColor(input.readString());
               break;
            case 74:
               this.setSubTitleBkgColor(input.readString());
               break;
            default:
               if(!this.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * Write order follows field numbers 1 to 9, the same order as getSerializedSize.
       */
      public void writeTo(CodedOutputStreamMicro output) throws IOException {
         if(this.hasOpenapi()) {
            output.writeString(1, this.getOpenapi());
         }

         if(this.hasIconUrl()) {
            output.writeString(2, this.getIconUrl());
         }

         if(this.hasIconId()) {
            output.writeInt32(3, this.getIconId());
         }

         if(this.hasTitle()) {
            output.writeString(4, this.getTitle());
         }

         if(this.hasSubTitle()) {
            output.writeString(5, this.getSubTitle());
         }

         if(this.hasPrequeryKey()) {
            output.writeString(6, this.getPrequeryKey());
         }

         if(this.hasUid()) {
            output.writeString(7, this.getUid());
         }

         if(this.hasSubTitleColor()) {
            output.writeString(8, this.getSubTitleColor());
         }

         if(this.hasSubTitleBkgColor()) {
            output.writeString(9, this.getSubTitleBkgColor());
         }

      }

      public int getCachedSize() {
         if(this.cachedSizeValue < 0) {
            this.getSerializedSize();
         }

         return this.cachedSizeValue;
      }

      public final boolean isInitialized() {
         return true;
      }
   }

   /**
    * Child of HwResult field 2: an optional prequeryKey string and a repeated TuiceItem list.
    */
   public static final class TuiceTemplate extends MessageMicro {
      public static final int PREQUERY_KEY_FIELD_NUMBER = 1;
      public static final int TUICE_FIELD_NUMBER = 2;
      private String prequeryKey = "";
      private boolean prequeryKeySet;
      private List<TuiceItem> tuiceList = Collections.emptyList();
      private int cachedSizeValue = -1;

      public static TuiceTemplate parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
         return (TuiceTemplate)(new TuiceTemplate()).mergeFrom(data);
      }

      public static TuiceTemplate parseFrom(CodedInputStreamMicro input) throws IOException {
         return (new TuiceTemplate()).mergeFrom(input);
      }

      public final TuiceTemplate clear() {
         this.clearPrequeryKey();
         this.clearTuice();
         this.cachedSizeValue = -1;
         return this;
      }

      public boolean hasPrequeryKey() {
         return this.prequeryKeySet;
      }

      public String getPrequeryKey() {
         return this.prequeryKey;
      }

      public TuiceTemplate setPrequeryKey(String value) {
         this.prequeryKeySet = true;
         this.prequeryKey = value;
         return this;
      }

      public TuiceTemplate clearPrequeryKey() {
         this.prequeryKeySet = false;
         this.prequeryKey = "";
         return this;
      }

      public List<TuiceItem> getTuiceList() {
         return this.tuiceList;
      }

      public int getTuiceCount() {
         return this.tuiceList.size();
      }

      public TuiceItem getTuice(int index) {
         return this.tuiceList.get(index);
      }

      /**
       * A null value is ignored; the index must name an existing TuiceItem.
       */
      public TuiceTemplate setTuice(int index, TuiceItem value) {
         if(value == null) {
            return this;
         } else {
            this.tuiceList.set(index, value);
            return this;
         }
      }

      /**
       * Null is dropped and the first add creates the ArrayList; mergeFrom calls this once per tag
       * 18 body.
       */
      public TuiceTemplate addTuice(TuiceItem value) {
         if(value == null) {
            return this;
         } else {
            if(this.tuiceList.isEmpty()) {
               this.tuiceList = new ArrayList<>();
            }

            this.tuiceList.add(value);
            return this;
         }
      }

      public TuiceTemplate clearTuice() {
         this.tuiceList = Collections.emptyList();
         return this;
      }

      /**
       * A prequeryKey term plus one message term per item. With the key set to "" and no items the
       * size is 2, because presence alone writes tag 10 and a zero length.
       */
      public int getSerializedSize() {
         int size = 0;
         if(this.hasPrequeryKey()) {
            size += CodedOutputStreamMicro.computeStringSize(1, this.getPrequeryKey());
         }

         for(TuiceItem item : this.getTuiceList()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, item);
         }

         this.cachedSizeValue = size;
         return size;
      }

      /**
       * Tag 10 reads the key, overwriting any earlier one; tag 18 appends a parsed TuiceItem.
       */
      public TuiceTemplate mergeFrom(CodedInputStreamMicro input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 10:
               this.setPrequeryKey(input.readString());
               break;
            case 18:
               TuiceItem subBuilder = new TuiceItem();
               input.readMessage(subBuilder);
               this.addTuice(subBuilder);
               break;
            default:
               if(!this.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * Writes the key before the items, in field order, matching the size pass.
       */
      public void writeTo(CodedOutputStreamMicro output) throws IOException {
         if(this.hasPrequeryKey()) {
            output.writeString(1, this.getPrequeryKey());
         }

         for(TuiceItem item : this.getTuiceList()) {
            output.writeMessage(2, item);
         }

      }

      public int getCachedSize() {
         if(this.cachedSizeValue < 0) {
            this.getSerializedSize();
         }

         return this.cachedSizeValue;
      }

      public final boolean isInitialized() {
         return true;
      }
   }

   /**
    * Child of HwResult field 3 carrying two strings, jsonData and version. jsonData is held as an
    * opaque string, and nothing here parses its contents.
    */
   public static final class YunyingTemplate extends MessageMicro {
      public static final int JSON_DATA_FIELD_NUMBER = 1;
      public static final int VERSION_FIELD_NUMBER = 2;
      private String jsonData = "";
      private boolean jsonDataSet;
      private String version = "";
      private boolean versionSet;
      private int cachedSizeValue = -1;

      public static YunyingTemplate parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
         return (YunyingTemplate)(new YunyingTemplate()).mergeFrom(data);
      }

      public static YunyingTemplate parseFrom(CodedInputStreamMicro input) throws IOException {
         return (new YunyingTemplate()).mergeFrom(input);
      }

      public final YunyingTemplate clear() {
         this.clearJsonData();
         this.clearVersion();
         this.cachedSizeValue = -1;
         return this;
      }

      public boolean hasJsonData() {
         return this.jsonDataSet;
      }

      public String getJsonData() {
         return this.jsonData;
      }

      /**
       * Stored as given; neither its contents nor null are checked.
       */
      public YunyingTemplate setJsonData(String value) {
         this.jsonDataSet = true;
         this.jsonData = value;
         return this;
      }

      public YunyingTemplate clearJsonData() {
         this.jsonDataSet = false;
         this.jsonData = "";
         return this;
      }

      public boolean hasVersion() {
         return this.versionSet;
      }

      public String getVersion() {
         return this.version;
      }

      public YunyingTemplate setVersion(String value) {
         this.versionSet = true;
         this.version = value;
         return this;
      }

      public YunyingTemplate clearVersion() {
         this.versionSet = false;
         this.version = "";
         return this;
      }

      /**
       * The length of jsonData drives the size. A 200-byte string needs a two-byte length prefix,
       * so its term is 1+2+200 = 203.
       */
      public int getSerializedSize() {
         int size = 0;
         if(this.hasJsonData()) {
            size += CodedOutputStreamMicro.computeStringSize(1, this.getJsonData());
         }

         if(this.hasVersion()) {
            size += CodedOutputStreamMicro.computeStringSize(2, this.getVersion());
         }

         this.cachedSizeValue = size;
         return size;
      }

      /**
       * Tags 10 and 18 read fields 1 and 2; later duplicates overwrite the earlier values.
       */
      public YunyingTemplate mergeFrom(CodedInputStreamMicro input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 10:
               this.setJsonData(input.readString());
               break;
            case 18:
               this.setVersion(input.readString());
               break;
            default:
               if(!this.parseUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * Writes jsonData before version, matching getSerializedSize.
       */
      public void writeTo(CodedOutputStreamMicro output) throws IOException {
         if(this.hasJsonData()) {
            output.writeString(1, this.getJsonData());
         }

         if(this.hasVersion()) {
            output.writeString(2, this.getVersion());
         }

      }

      /**
       * Returns the figure from the last size pass; only the initial -1, or the -1 set by clear,
       * triggers a fresh one.
       */
      public int getCachedSize() {
         if(this.cachedSizeValue < 0) {
            this.getSerializedSize();
         }

         return this.cachedSizeValue;
      }

      public final boolean isInitialized() {
         return true;
      }
   }
}
