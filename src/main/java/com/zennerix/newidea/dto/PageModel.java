/*
 * Empty page-model type; all its state and behavior come from BaseBean.
 */
package com.zennerix.newidea.dto;

import com.zennerix.newidea.component.vo.BaseBean;

public class PageModel extends BaseBean {

}
