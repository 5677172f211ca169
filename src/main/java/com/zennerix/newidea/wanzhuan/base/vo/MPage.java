/*
 * Paging and sorting parameters for list queries; after the query it also reports the item count
 * back. Callers should run checkPage, or its overload that takes an entity class, before getStart.
 * getStart unboxes curPage and pageSize, so a null throws, and with the initial curPage of 0 it
 * would return a negative offset. getOrderTag always returns ASC or DESC. The overload reduces
 * order to the name of a field declared on the entity, or to the given default. getTotal turns
 * itemTotal into a page count.
 */
package com.zennerix.newidea.wanzhuan.base.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.Field;

import org.springframework.util.StringUtils;

@ApiModel(description = "分页参数")
public class MPage extends PageModel {

	private static final Integer MAX_PAGE_SIZE = 60;
	private static final Integer DEFAULT_PAGE_SIZE = 20;

	/**
	 * Starts at 0, which checkPage raises to 1.
	 */
	@ApiModelProperty("当前页码")
	private Integer curPage = 0;

	@ApiModelProperty("每页数量,默认20")
	private Integer pageSize = DEFAULT_PAGE_SIZE;
	
	@ApiModelProperty("排序列")
	private String order;

	@ApiModelProperty("排序方式")
	private String orderTag;
	
	/**
	 * Set through setItemTotal, which returns this so the call can be chained into Json.build.
	 */
	@ApiModelProperty("数据总数")
	private Integer itemTotal = 0;

	/**
	 * 校验分页参数，并修正为正确合法的参数
	 * 
	 * @return this
	 */
	public MPage checkPage() {
		// A null, zero or negative page number means the first page.
		if (curPage == null || curPage <= 0) {
			curPage = 1;
		}
		// A null or non-positive size, or one above 60, becomes 20.
		if (pageSize == null || pageSize <= 0 || pageSize > MAX_PAGE_SIZE) {
			pageSize = DEFAULT_PAGE_SIZE;
		}
		return this;
	}
	
	/**
	 * 校验分页参数，并修正为正确合法的参数
	 * @return this
	 */
	public MPage checkPage(Class c,String defaultOrder){
		// Page number and size are normalized first; the rest of this method only touches sorting.
		checkPage();
		boolean isFind = false;
		// order is kept only if it exactly matches a field declared directly on c;
		// getDeclaredFields skips inherited fields. For example, order "amount" on a class without
		// that field becomes defaultOrder, and a null order does too.
		for(Field f:c.getDeclaredFields()){
			if(f.getName().equals(order)){
				isFind = true;
				break;
			}
		}
		if(!isFind){
			order = defaultOrder;
		}
		if(StringUtils.isEmpty(getOrderTag())){
			setOrderTag(null);
		}
		return this;
	}
	/**
	 * 根据分页信息，计算得到用于Sql查询的起始偏移量
	 * 
	 * @return 起始偏移量
	 */
	public Integer getStart() {
		// Row offset for SQL. For example, curPage 3 with pageSize 20 gives (3 - 1) * 20 = 40.
		return (curPage - 1) * pageSize;
	}

	public Integer getCurPage() {
		return curPage;
	}

	public void setCurPage(Integer curPage) {
		this.curPage = curPage;
	}



	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getOrderTag() {
		// Any value other than a case-insensitive "asc", including null, reads as DESC. The raw
		// string is never returned.
		if("ASC".equalsIgnoreCase(orderTag)){
			return "ASC";
		}else {
			return "DESC";
		}
	}

	public void setOrderTag(String orderTag) {
		this.orderTag = orderTag;
	}

	public Integer getItemTotal() {
		return itemTotal;
	}

	public MPage setItemTotal(Integer itemTotal) {
		this.itemTotal = itemTotal;
		return this;
	}

	public Integer getTotal() {
		if (itemTotal != null && getPageSize() != null) {
			// Ceiling division: 45 items with a page size of 20 gives 2 full pages plus 1 for the
			// remaining 5, so 3. pageSize must be non-zero, which checkPage guarantees.
			int pageNum = itemTotal / getPageSize();
			int pageEnd = itemTotal % getPageSize();
			return pageNum + (pageEnd > 0 ? 1 : 0);
		}
		// Null when itemTotal or pageSize is null, so callers must handle a missing page count.
		return null;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

}
