/*
 * Builds a new instance of a BmesMessage subclass by reflection, turning a failed type check or
 * instantiation into a BmesException.
 */
package com.baidu.mapframework.bmes;

/**
 * BmesMeassge实例创建工程类
 */
class EventFactory {
    /**
     * 创建指定Type的BmesMessaage的实例
     *
     * @param type
     *             type限定必须继承自BmesMessage
     * @return 指定type的BmesMessage实例
     * @throws BmesException
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static BmesMessage createEvent(Class<?> type) throws BmesException {
        // Only direct subclasses pass; a class whose superclass is itself a BmesMessage subclass
        // is rejected here.
        if (!type.getSuperclass().equals(BmesMessage.class)) {
            throw new BmesException("Type:" + type + " is not same as " + BmesMessage.class);
        }

        try {
            Class<? extends BmesMessage> clazz = (Class<? extends BmesMessage>) type;
            // Needs an accessible no-argument constructor. An abstract type or a missing
            // constructor is reported without the original exception as its cause.
            return clazz.newInstance();
        } catch (InstantiationException e) {
            throw new BmesException("Generate Event failed with type:" + type);
        } catch (IllegalAccessException e) {
            throw new BmesException("Generate Event failed with type:" + type);
        }
    }

}
