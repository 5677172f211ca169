/*
 * At startup, collects each IRule bean marked with RuleBean, groups the beans by group name and
 * sorts each group by its Ordered value. apply runs one group's rules in order against a single
 * context and stops at the first false. choice and skip store per-thread class lists before apply
 * runs, and apply filters rules by them. apply clears both lists on every exit, so they affect
 * only the next apply on that thread.
 */
package com.zennerix.newidea.component.rule;

import com.zennerix.newidea.component.annotations.RuleBean;
import com.zennerix.newidea.component.exception.ExcutorException;
import com.zennerix.newidea.component.tools.SpringContextHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.OrderComparator;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * 规则执行器
 */
@Component
public class RuleGroupExecutor implements ApplicationRunner {
	private static final Logger log = LoggerFactory.getLogger(RuleGroupExecutor.class);
	
	/**
	 * 规则的业务分组
	 */
	private Map<String, List<IRule>> groupRuleMap = new HashMap<>();
	
	/**
	 * 参与执行的规则集合
	 */
	private ThreadLocal<List<Class<? extends IRule>>> choiceRuleThreadLocal = new ThreadLocal<>();

	/**
	 * 不参与执行的规则集合
	 */
	private ThreadLocal<List<Class<? extends IRule>>> skipRuleThreadLocal = new ThreadLocal<>();
	
	/**
	 * 逻辑只执行单个逻辑，此方法只针对于单个逻辑
	 */
	public RuleGroupExecutor choice(Class<? extends IRule> filterClass) {
		return setThreadLocal(filterClass, choiceRuleThreadLocal);
	}
	
	/**
	 * 跳过某个规则执行
	 */
	public RuleGroupExecutor skip(Class<? extends IRule> filterClass) {
		return setThreadLocal(filterClass, skipRuleThreadLocal);
	}

	/**
	 * Creates the thread's list on first use, so repeated choice or skip calls add up classes
	 * until apply clears them.
	 */
	private RuleGroupExecutor setThreadLocal(Class<? extends IRule> filterClass, ThreadLocal<List<Class<? extends IRule>>> threadLocal) {
		List<Class<? extends IRule>> ruleList = threadLocal.get();
		if (null == ruleList) {
			ruleList = new ArrayList<>();
		}
		ruleList.add(filterClass);
		threadLocal.set(ruleList);
		return this;
	}

	@SuppressWarnings("rawtypes")
	public <T> boolean apply(String groupName, T context) {
		List<IRule> rules = groupRuleMap.get(groupName);
		// An unknown group name returns false and also drops any pending choice and skip lists.
		if(null == rules){
			log.error("不存在[{}]对应的逻辑规则分组", groupName);
			choiceRuleThreadLocal.remove();
			skipRuleThreadLocal.remove();
			return false;
		}
		List<Class<? extends IRule>> choiceRuleList = choiceRuleThreadLocal.get();
		List<Class<? extends IRule>> skipRuleList = skipRuleThreadLocal.get();
		try {
			for(IRule<T> rule : rules){
				// Matching uses the exact runtime class. Skip wins over choice, and an empty or
				// absent choice list allows every rule. For example, with rules A and B and
				// choice(A), only A runs.
				if((null != skipRuleList && skipRuleList.contains(rule.getClass())) || (null != choiceRuleList && choiceRuleList.size() > 0 && !choiceRuleList.contains(rule.getClass()))) {
					continue;
				}
				// The first false ends the group with false, and the remaining rules do not run.
				if(!rule.apply(context)){
					return false;
				}
			}
		} catch (Exception e) {
			// Any exception from a rule is logged and rethrown as ExcutorException with the group
			// name.
			log.error(e.getMessage(), e);
			throw new ExcutorException("业务逻辑规则执行失败，规则分组：" + groupName, e);
		}finally {
			// Runs on both the return and the throw paths, so a reused thread starts its next call
			// clean.
			choiceRuleThreadLocal.remove();
			skipRuleThreadLocal.remove();
		}
		// Also reached when the group is empty or every rule was filtered out.
		return true;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void run(ApplicationArguments args) {
		Collection<IRule> ruleBeans = SpringContextHolder.getBeans(IRule.class);
		for(IRule rule : ruleBeans){
			RuleBean annotation = AnnotationUtils.findAnnotation(rule.getClass(), RuleBean.class);
			if(null == annotation){
				log.warn("[{}]未提供RuleBean注解",rule.getClass().getSimpleName());
				continue;
			}
			// Rules whose RuleBean gives no group share one default key.
			List<IRule> rules = groupRuleMap.get(annotation.group());
			if(rules == null){
				rules = new ArrayList<>();
			}
			rules.add(rule);
			groupRuleMap.put(annotation.group(), rules);
		}
		for(List<IRule> rules : groupRuleMap.values()){
			// Lower order values come first, and apply follows this order.
			OrderComparator.sort(rules);
		}
	}
}
