/*
 * Holds enums that pair request options with the raw values sent for them. Each constant stores
 * its value in nativeType through the constructor, and getNativeType hands it back unchanged, so
 * callers send getNativeType() rather than the constant's name or ordinal.
 */
package com.baidu.platform.comapi.newsearch.params;

/**
 * 检索参数常量
 */
public class SearchParamConst {

	/**
	 * 请求编码方式（rp_oue）
	 */
	public enum ReqEncodeType {
		/**
		 * 返回内容包含unicode编码
		 */
		USE_UNICODE("1");

		private String nativeType;

		ReqEncodeType(String nativeType) {
			this.nativeType = nativeType;
		}

		public String getNativeType() {
			return nativeType;
		}
	}

	/**
	 * 请求数据格式（rp_format）
	 */
	public enum ReqFormatType {
		PROTO_BUF("pb");

		private String nativeType;

		ReqFormatType(String nativeType) {
			this.nativeType = nativeType;
		}

		public String getNativeType() {
			return nativeType;
		}
	}

	/**
	 * 检索词来源（sug）
	 */
	public enum SuggestionType {
		/**
		 * 用户输入
		 */
		USER(0);

		/**
		 * The value here is an int, while the other two enums carry strings.
		 */
		private int nativeType;

		SuggestionType(int nativeType) {
			this.nativeType = nativeType;
		}

		public int getNativeType() {
			return nativeType;
		}
	}
}
