/*
 * Models four nested levels of repeated messages: Mrtl holds RouteInfo entries, each RouteInfo
 * holds LegInfo entries, each LegInfo holds LinkInfo entries, and each LinkInfo holds a
 * byte-string name, an int level, a list of MrtlPoint shape entries and an int status. The field
 * numbers are written as literals, not constants. Each level parses by reading tags until the
 * input ends, building a child for every length-delimited tag 10 and appending it, so order
 * follows the input. getSerializedSize at each level includes its children's sizes, and writeTo
 * walks the same lists in the same order.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Route traffic links: per route and leg, the links with name, level, status and shape.
 */
public final class Mrtl extends MessageMicro {
	/**
	 * Field 1, repeated. It starts as the immutable empty list, and addRouteinfo replaces it with
	 * an ArrayList before the first add.
	 */
	private List<RouteInfo> routeinfo = Collections.emptyList();
	private int cachedSize = -1;

	public static Mrtl parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		// The cast narrows the result of the inherited byte-array mergeFrom, run on a fresh
		// instance.
		return (Mrtl) new Mrtl().mergeFrom(data);
	}

	public static Mrtl parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Mrtl().mergeFrom(input);
	}

	public final Mrtl clear() {
		clearRouteinfo();
		cachedSize = -1;
		return this;
	}

	public List<RouteInfo> getRouteinfoList() {
		// Returns the field itself; before any add it is the immutable empty list.
		return routeinfo;
	}

	public int getRouteinfoCount() {
		return routeinfo.size();
	}

	public RouteInfo getRouteinfo(int index) {
		return routeinfo.get(index);
	}

	public Mrtl addRouteinfo(RouteInfo value) {
		// Null is ignored, so none of the lists at any level contains null.
		if (value == null) {
			return this;
		}
		if (routeinfo.isEmpty()) {
			routeinfo = new ArrayList<RouteInfo>();
		}
		routeinfo.add(value);
		return this;
	}

	public Mrtl clearRouteinfo() {
		routeinfo = Collections.emptyList();
		return this;
	}

	@Override
	public int getCachedSize() {
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		for (RouteInfo element : getRouteinfoList()) {
			// Field number 1 must match tag 10 in mergeFrom and the literal in writeTo. Each route
			// adds a tag byte, a length prefix and its own computed size.
			size += CodedOutputStreamMicro.computeMessageSize(1, element);
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public Mrtl mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 10 is (1 << 3) | 2, field 1 length-delimited. Each occurrence appends a new
			// RouteInfo.
			case 10:
				RouteInfo routeinfoValue = new RouteInfo();
				input.readMessage(routeinfoValue);
				addRouteinfo(routeinfoValue);
				break;
			default:
				// When parseUnknownField returns true, control drops out of the switch and the
				// loop reads the next tag. A false result returns the message as parsed so far.
				if (!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		for (RouteInfo element : getRouteinfoList()) {
			output.writeMessage(1, element);
		}
	}

	/**
	 * A route: an ordered list of LegInfo under field 1, with the same lazy list creation, null
	 * skipping and append-on-parse as the outer message.
	 */
	public static final class RouteInfo extends MessageMicro {
		private List<LegInfo> leginfo = Collections.emptyList();
		private int cachedSize = -1;

		public static RouteInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (RouteInfo) new RouteInfo().mergeFrom(data);
		}

		public static RouteInfo parseFrom(CodedInputStreamMicro input) throws IOException {
			return new RouteInfo().mergeFrom(input);
		}

		public final RouteInfo clear() {
			clearLeginfo();
			cachedSize = -1;
			return this;
		}

		public List<LegInfo> getLeginfoList() {
			return leginfo;
		}

		public int getLeginfoCount() {
			return leginfo.size();
		}

		public LegInfo getLeginfo(int index) {
			return leginfo.get(index);
		}

		public RouteInfo addLeginfo(LegInfo value) {
			if (value == null) {
				return this;
			}
			if (leginfo.isEmpty()) {
				leginfo = new ArrayList<LegInfo>();
			}
			leginfo.add(value);
			return this;
		}

		public RouteInfo clearLeginfo() {
			leginfo = Collections.emptyList();
			return this;
		}

		@Override
		public int getCachedSize() {
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

		@Override
		public int getSerializedSize() {
			int size = 0;
			for (LegInfo element : getLeginfoList()) {
				// Each leg's size comes from its own getSerializedSize, so a route's size includes
				// every link beneath it.
				size += CodedOutputStreamMicro.computeMessageSize(1, element);
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public RouteInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// Every tag 10 appends one LegInfo, keeping the order of the input.
				case 10:
					LegInfo leginfoValue = new LegInfo();
					input.readMessage(leginfoValue);
					addLeginfo(leginfoValue);
					break;
				default:
					if (!parseUnknownField(input, tag)) {
						return this;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			for (LegInfo element : getLeginfoList()) {
				output.writeMessage(1, element);
			}
		}

		/**
		 * A leg: an ordered list of LinkInfo under field 1, handled the same way as the routes and
		 * legs above it.
		 */
		public static final class LegInfo extends MessageMicro {
			private List<LinkInfo> linkinfo = Collections.emptyList();
			private int cachedSize = -1;

			public static LegInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (LegInfo) new LegInfo().mergeFrom(data);
			}

			public static LegInfo parseFrom(CodedInputStreamMicro input) throws IOException {
				return new LegInfo().mergeFrom(input);
			}

			public final LegInfo clear() {
				clearLinkinfo();
				cachedSize = -1;
				return this;
			}

			public List<LinkInfo> getLinkinfoList() {
				return linkinfo;
			}

			public int getLinkinfoCount() {
				return linkinfo.size();
			}

			public LinkInfo getLinkinfo(int index) {
				return linkinfo.get(index);
			}

			public LegInfo addLinkinfo(LinkInfo value) {
				if (value == null) {
					return this;
				}
				if (linkinfo.isEmpty()) {
					linkinfo = new ArrayList<LinkInfo>();
				}
				linkinfo.add(value);
				return this;
			}

			public LegInfo clearLinkinfo() {
				linkinfo = Collections.emptyList();
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			@Override
			public int getSerializedSize() {
				int size = 0;
				// Example: two links of 5 bytes each give 2 × (1 + 1 + 5) = 14 bytes.
				for (LinkInfo element : getLinkinfoList()) {
					size += CodedOutputStreamMicro.computeMessageSize(1, element);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public LegInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						LinkInfo linkinfoValue = new LinkInfo();
						input.readMessage(linkinfoValue);
						addLinkinfo(linkinfoValue);
						break;
					default:
						if (!parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				for (LinkInfo element : getLinkinfoList()) {
					output.writeMessage(1, element);
				}
			}

			/**
			 * A single link. name is stored as raw bytes, level and status are int32 values with
			 * presence flags, and shape is an ordered list of MrtlPoint messages, which has no
			 * flag and is left out when empty.
			 */
			public static final class LinkInfo extends MessageMicro {
				private boolean nameSet;
				/**
				 * Kept as bytes rather than a String, so no character decoding happens during
				 * parsing.
				 */
				private ByteStringMicro name = ByteStringMicro.EMPTY;
				private boolean levelSet;
				private int level = 0;
				/**
				 * Starts as the immutable empty list; addShape replaces it with an ArrayList
				 * before the first add.
				 */
				private List<MrtlPoint> shape = Collections.emptyList();
				private boolean statusSet;
				private int status = 0;
				private int cachedSize = -1;

				public static LinkInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (LinkInfo) new LinkInfo().mergeFrom(data);
				}

				public static LinkInfo parseFrom(CodedInputStreamMicro input) throws IOException {
					return new LinkInfo().mergeFrom(input);
				}

				public final LinkInfo clear() {
					clearName();
					clearLevel();
					clearShape();
					clearStatus();
					cachedSize = -1;
					return this;
				}

				public boolean hasName() {
					return nameSet;
				}

				public ByteStringMicro getName() {
					return name;
				}

				public LinkInfo setName(ByteStringMicro value) {
					nameSet = true;
					this.name = value;
					return this;
				}

				public LinkInfo clearName() {
					nameSet = false;
					name = ByteStringMicro.EMPTY;
					return this;
				}

				public boolean hasLevel() {
					return levelSet;
				}

				public int getLevel() {
					return level;
				}

				public LinkInfo setLevel(int value) {
					levelSet = true;
					this.level = value;
					return this;
				}

				public LinkInfo clearLevel() {
					levelSet = false;
					level = 0;
					return this;
				}

				public List<MrtlPoint> getShapeList() {
					// Returns the live list. Before any add it is immutable.
					return shape;
				}

				public int getShapeCount() {
					return shape.size();
				}

				public MrtlPoint getShape(int index) {
					return shape.get(index);
				}

				public LinkInfo addShape(MrtlPoint value) {
					// Null points are skipped.
					if (value == null) {
						return this;
					}
					if (shape.isEmpty()) {
						shape = new ArrayList<MrtlPoint>();
					}
					shape.add(value);
					return this;
				}

				public LinkInfo clearShape() {
					shape = Collections.emptyList();
					return this;
				}

				public boolean hasStatus() {
					return statusSet;
				}

				public int getStatus() {
					return status;
				}

				public LinkInfo setStatus(int value) {
					statusSet = true;
					this.status = value;
					return this;
				}

				public LinkInfo clearStatus() {
					statusSet = false;
					status = 0;
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					int size = 0;
					// Counted in field-number order: name (1), level (2), each shape point (3),
					// then status (4). writeTo follows the same order.
					if (hasName()) {
						size += CodedOutputStreamMicro.computeBytesSize(1, getName());
					}
					if (hasLevel()) {
						// Example: level 3 adds 2 bytes (tag 16 plus the varint 3). A negative
						// level takes 10 bytes for the value.
						size += CodedOutputStreamMicro.computeInt32Size(2, getLevel());
					}
					for (MrtlPoint element : getShapeList()) {
						size += CodedOutputStreamMicro.computeMessageSize(3, element);
					}
					if (hasStatus()) {
						size += CodedOutputStreamMicro.computeInt32Size(4, getStatus());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public LinkInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// Tag 10 is field 1 bytes, 16 is field 2 varint, 26 is field 3 message and
						// 32 is field 4 varint. Scalars are overwritten, and shape points are
						// appended in input order.
						case 10:
							setName(input.readBytes());
							break;
						case 16:
							setLevel(input.readInt32());
							break;
						case 26:
							MrtlPoint shapeValue = new MrtlPoint();
							input.readMessage(shapeValue);
							addShape(shapeValue);
							break;
						case 32:
							setStatus(input.readInt32());
							break;
						default:
							// A true result from parseUnknownField continues the loop, and false
							// returns the link as parsed so far.
							if (!parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}

				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					// Each field is written only if present, in the same order and under the same
					// checks as getSerializedSize.
					if (hasName()) {
						output.writeBytes(1, getName());
					}
					if (hasLevel()) {
						output.writeInt32(2, getLevel());
					}
					for (MrtlPoint element : getShapeList()) {
						output.writeMessage(3, element);
					}
					if (hasStatus()) {
						output.writeInt32(4, getStatus());
					}
				}
			}
		}
	}
}
