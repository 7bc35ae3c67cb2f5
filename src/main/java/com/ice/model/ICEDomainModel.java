/*
 * Holds one message field: its number (negative and special numbers as described above), a fixed
 * length and its content. Only the content can change after construction.
 */
package com.ice.model;

/**
 * 报文域<br>
 * columnes为域号(-2为tpdu,-1为报文头,1为bitmap),length为定长,value为域内容
 */
public class ICEDomainModel {

	private int columnes;
	private int length;
	private String value;

	public ICEDomainModel(int columnes, int length, String value) {
		this.columnes = columnes;
		this.length = length;
		this.value = value;
	}

	public int getColumnes() {
		return columnes;
	}

	public int getLength() {
		return length;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
