/*
 * Collects query conditions as Criterion entries: createCriteria hands back a new Criteria, and
 * andUserIdEqualTo appends a "user_id =" condition with its value, returning that Criteria so
 * calls can chain.
 */
package com.zennerix.newidea.wanzhuan.news.vo;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class UserKindExample {
    protected String orderByClause;
    protected boolean distinct;
    protected List<Criteria> oredCriteria = new ArrayList<>();

    public Criteria createCriteria() {
        Criteria criteria = new Criteria();
        // Only the first Criteria is registered in oredCriteria; any later one is returned but
        // stays outside the list.
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    @Data
    public static class Criteria {
        protected List<Criterion> criteria = new ArrayList<>();

        public boolean isValid() {
            return !criteria.isEmpty();
        }

        public Criteria andUserIdEqualTo(Long value) {
            criteria.add(new Criterion("user_id =", value));
            return this;
        }
    }

    /** Read by the Example_Where_Clause of the mapper XML. */
    @Data
    public static class Criterion {
        /**
         * Being final, condition and value make up Lombok's generated constructor; singleValue
         * defaults to true.
         */
        private final String condition;
        private final Object value;
        private Object secondValue;
        private boolean noValue;
        private boolean singleValue = true;
        private boolean betweenValue;
        private boolean listValue;
    }
}
