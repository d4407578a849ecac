package app.format;

import com.baidu.entity.pb.LastWeekEtaResponseMessage;
import com.baidu.entity.pb.PackData;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

/**
 * 车导数据解析；无法解析的数据返回null。
 */
public class CarDataStore {

    public static PackData parsePackData(byte[] data) {
        try {
            return PackData.parseFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            return null;
        }
    }

    public static LastWeekEtaResponseMessage parseLastWeekEtaResponse(byte[] data) {
        try {
            return LastWeekEtaResponseMessage.parseFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            return null;
        }
    }
}
