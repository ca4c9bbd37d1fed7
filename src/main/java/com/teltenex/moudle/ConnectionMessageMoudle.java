/*
 * One docking record: the number that started it and the number it targeted.
 */
package com.teltenex.moudle;

/**连接消息: 发起对接的号码与被对接的号码*/

public class ConnectionMessageMoudle {

	private String linkmanPhone;
	private String recipientPhone;

	public String getLinkmanPhone() {
		return linkmanPhone;
	}

	public String getRecipientPhone() {
		return recipientPhone;
	}
}
