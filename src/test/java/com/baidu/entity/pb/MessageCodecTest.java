/*
 * Exercises the message classes Ice, DrivingTravelPoint, Plane.Option.Node and Button against the
 * protobuf wire format. Nested and repeated fields, scalars and raw bytes must survive a write and
 * read back. Unknown fields of every wire type must be skipped. Malformed input must throw
 * InvalidProtocolBufferMicroException. Byte arrays are built by hand wherever the test needs exact
 * wire bytes.
 */
package com.baidu.entity.pb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class MessageCodecTest {

    @Test
    public void nestedAndRepeatedFieldsSurviveARoundTrip() throws Exception {
        Ice.Content.Region.RegionSecond second = new Ice.Content.Region.RegionSecond().setName("朝阳区")
                .addRegionThirds(new Ice.Content.Region.RegionSecond.RegionThird().setIsParent(true).setCityid(7));
        Ice ice = new Ice().setOption(new Ice.Option().setError(-1))
                .setContent(new Ice.Content()
                        .addHotEndpoints(new Ice.Content.HotEndpoint().setName("北京").setCityid(131))
                        .addHotEndpoints(new Ice.Content.HotEndpoint().setPinyin("shanghai"))
                        .addRegions(new Ice.Content.Region().setLevel(2).addRegionSeconds(second)));
        byte[] bytes = ice.toByteArray();
        // The nested messages' length prefixes come from getSerializedSize, so it must match the
        // bytes actually written.
        assertEquals(ice.getSerializedSize(), bytes.length);
        // A negative int32 goes out as a 10-byte varint: tag + 10 bytes inside a 2-byte envelope.
        assertEquals(13, new Ice().setOption(new Ice.Option().setError(-1)).toByteArray().length);

        Ice parsed = Ice.parseFrom(bytes);
        assertEquals(-1, parsed.getOption().getError());
        Ice.Content content = parsed.getContent();
        assertEquals(2, content.getHotEndpointsCount());
        assertEquals("北京", content.getHotEndpoints(0).getName());
        assertEquals(131, content.getHotEndpoints(0).getCityid());
        assertEquals("shanghai", content.getHotEndpoints(1).getPinyin());
        // An unset field stays absent after the round trip rather than coming back as empty.
        assertTrue(!content.getHotEndpoints(1).hasName());
        Ice.Content.Region.RegionSecond parsedSecond = content.getRegions(0).getRegionSeconds(0);
        assertEquals(2, content.getRegions(0).getLevel());
        assertEquals("朝阳区", parsedSecond.getName());
        assertTrue(parsedSecond.getRegionThirds(0).getIsParent());
        assertEquals(7, parsedSecond.getRegionThirds(0).getCityid());
        // Writing the parsed message again gives the same bytes, so nothing is lost or reordered.
        assertArrayEquals(bytes, parsed.toByteArray());
        // An empty message writes zero bytes, and zero bytes parse to a message with nothing set.
        assertEquals(0, new Ice().toByteArray().length);
        assertTrue(!Ice.parseFrom(new byte[0]).hasOption());
    }

    @Test
    public void scalarTypesSurviveARoundTrip() throws Exception {
        DrivingTravelPoint point = DrivingTravelPoint.parseFrom(
                new DrivingTravelPoint().setX(116.404).setY(-Double.MAX_VALUE).toByteArray());
        assertEquals(116.404, point.getX(), 0);
        assertEquals(-Double.MAX_VALUE, point.getY(), 0);

        Plane.Option.Node node = new Plane.Option.Node().addSpt(-1).addSpt(3).addSpt(Integer.MIN_VALUE);
        byte[] bytes = node.toByteArray();
        assertEquals(node.getSerializedSize(), bytes.length);
        assertEquals(Arrays.asList(-1, 3, Integer.MIN_VALUE), Plane.Option.Node.parseFrom(bytes).getSptList());
        // Each value is tag 32 (field 4, varint) followed by its zigzag form, (n << 1) ^ (n >>
        // 31): -1 becomes 1 and 3 becomes 6; Integer.MIN_VALUE becomes 0xFFFFFFFF, five bytes.
        assertArrayEquals(new byte[] {32, 1, 32, 6}, new Plane.Option.Node().addSpt(-1).addSpt(3).toByteArray());

        byte[] raw = {0, (byte) 0xFF, 1};
        // Bytes 0 and 0xFF are not valid UTF-8 text, so this checks that a bytes field is kept
        // raw.
        Button button = Button.parseFrom(new Button().setTitle(ByteStringMicro.copyFrom(raw)).toByteArray());
        assertArrayEquals(raw, button.getTitle().toByteArray());
    }

    @Test
    public void unknownFieldsOfEveryWireTypeAreSkipped() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x30); // field 6, varint (10 bytes)
        out.write(new byte[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, 1});
        out.write(0x39); // field 7, fixed64
        out.write(new byte[8]);
        out.write(0x45); // field 8, fixed32
        out.write(new byte[4]);
        out.write(new byte[] {0x4A, 2, 'x', 'y'}); // field 9, length-delimited
        out.write(new byte[] {0x53, 0x08, 5, 0x5B, 0x5C, 0x54}); // field 10, group holding a varint and a group
        // The known field comes last, so the parser has to skip all the others to reach it.
        out.write(new Ice.Option().setError(42).toByteArray());
        Ice.Option option = Ice.Option.parseFrom(out.toByteArray());
        assertEquals(42, option.getError());

        // A Region read as a RegionThird: the RegionSecond list (field 4) is unknown there and skipped.
        byte[] region = new Ice.Content.Region().setLevel(3).setName("n").setEnglish("e")
                .addRegionSeconds(new Ice.Content.Region.RegionSecond().setName("s")).toByteArray();
        // Only field numbers and wire types are on the wire, so one message's bytes parse as
        // another with matching numbers.
        Ice.Content.Region.RegionSecond.RegionThird third = Ice.Content.Region.RegionSecond.RegionThird.parseFrom(region);
        assertEquals(3, third.getLevel());
        assertEquals("n", third.getName());
        assertEquals("e", third.getEnglish());
        // Region's bytes carry no isParent, so it stays unset.
        assertTrue(!third.hasIsParent());
    }

    @Test
    public void malformedInputIsRejected() {
        // A valid message whose shortened copy below gives an embedded length that overruns the
        // end.
        byte[] good = new Ice().setOption(new Ice.Option().setError(5)).toByteArray();
        byte[][] bad = {
                Arrays.copyOf(good, good.length - 1), // truncated embedded message
                {10, 5, 8}, // length runs past the end
                {8, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1}, // varint longer than 10 bytes
                {0, 0}, // tag zero
                {0x4E, 0}, // wire type 6
                {0x4B, 0x08}, // group never closed
                {0x4B, 0x54}, // group closed by another field's end tag
                {0x4C}, // end-group tag with no group
                {0x4A, -1, -1, -1, -1, 0x0F}, // negative length
        };
        for (byte[] data : bad) {
            // Each input is the assertion's message, so a failure tells which input parsed.
            assertThrows(Arrays.toString(data), InvalidProtocolBufferMicroException.class, () -> Ice.parseFrom(data));
        }
    }
}
