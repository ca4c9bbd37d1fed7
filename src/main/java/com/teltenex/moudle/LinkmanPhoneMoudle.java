/*
 * One system message: its id, the number that can be docked back, and its display text.
 */
package com.teltenex.moudle;

/**系统消息: 编号、可回接的号码、内容*/

public class LinkmanPhoneMoudle {

	private String id;
	private String linkmanPhone;
	private String content;

	public String getId() {
		return id;
	}

	public String getLinkmanPhone() {
		return linkmanPhone;
	}

	public String getContent() {
		return content;
	}
}
