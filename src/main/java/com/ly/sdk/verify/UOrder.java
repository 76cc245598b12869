/*
 * Plain holder of an order number, product id and extension string set by the constructor and
 * changeable through setters; the constructor stores productId through its setter.
 */
package com.ly.sdk.verify;

public class UOrder {
	private String order; // 订单
	private String productId; // 商品ID
	private String extension; // 扩展
	
	public UOrder(String order, String productId, String extension) {
		super();
		this.order = order;
		this.setProductId(productId);
		this.extension = extension;
	}
	
	public String getExtension() {
		return extension;
	}
	public String getOrder() {
		return order;
	}
	public String getProductId() {
		return productId;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
