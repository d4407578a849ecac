/*
 * Holds per-banner-type display settings in a SparseArray keyed by an int banner type. The fluent
 * builder's setters each fetch or create a BannerConfig for a type, change one or more of its five
 * enum fields and store it back. build() hands the builder's own SparseArray to the new
 * YBannerConfigs, so both share one map and later builder calls still change the built object. An
 * absent entry is marked by NullBannerConfig, which differs from a real BannerConfig only through
 * isEnabled(): true for the empty marker and false for a real config, so "enabled" here means
 * "empty".
 */
package com.baidu.navisdk.module.yellowtips.model.config;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.navi.ui.Enablable;

/**
 * 此class记录所有Banner的配置信息
 * <p>
 * Banner{
 * 父Banner{
 * 子Banner1{
 * mContentClickConfig  //Banner内容的可点击性
 * mCloseShowConfig     //关闭按钮的显隐性
 * mIconShowConfig      //icon的显隐性
 * mQuickCloseConfig    //快速关闭功能
 * mFontBoldConfig      //Banner内文字的字体粗细是否为bold
 * }
 * }
 */
public class YBannerConfigs {

    /**
     * 业务侧持有的所有Banner的配置信息
     */
    private SparseArray<BannerConfig> configs = new SparseArray<>();

    /**
     * Private, so instances come only from BannerConfigBuilder.build().
     */
    private YBannerConfigs() {
    }

    /**
     * Get or create config configured to {@link NullBannerConfig}
     *
     * @param bannerType banner type
     * @return the matched banner or a configured {@link NullBannerConfig}
     */
    @NonNull
    public BannerConfig getConfig(int bannerType) {
        // On a miss a new NullBannerConfig is returned but not stored, so each miss yields a
        // distinct object and changes made to it are not kept; a stored NullBannerConfig is
        // returned as it is.
        BannerConfig bannerConfig = configs.get(bannerType);
        if (bannerConfig == null) {
            bannerConfig = new NullBannerConfig();
        }
        return bannerConfig;
    }

    /**
     * Overwrite if exists, else insert new one.
     *
     * @param bannerType   banner type
     * @param bannerConfig the banner to set or overwrite
     */
    public void setConfig(int bannerType, @Nullable BannerConfig bannerConfig) {
        // A null argument is stored as a NullBannerConfig, so the key stays in the map but
        // hasConfig(bannerType) reports false for it.
        if (bannerConfig == null) {
            bannerConfig = new NullBannerConfig();
        }
        configs.put(bannerType, bannerConfig);
    }

    /**
     * @param bannerType banner type
     * @return return false if bannerType not exists or is {@link NullBannerConfig}, or else true.
     */
    public boolean hasConfig(int bannerType) {
        // The inverted isEnabled() does the test: a stored real BannerConfig gives false, so this
        // returns true, while an absent key (getConfig yields a NullBannerConfig) and a stored
        // NullBannerConfig both give true, so this returns false.
        return !getConfig(bannerType).isEnabled();
    }

    /**
     * remove the matched config
     *
     * @param bannerType banner type
     */
    public void removeConfig(int bannerType) {
        // Afterwards getConfig falls back to a fresh NullBannerConfig; removing an absent key
        // leaves the map unchanged.
        configs.remove(bannerType);
    }

    private void setConfigs(SparseArray<BannerConfig> configs) {
        // Keeps the array by reference; build() passes the builder's map here, so both objects
        // point at the same SparseArray.
        this.configs = configs;
    }

    /**
     * ------------------------------------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------------------------------------
     * ----------------------------------------- 以下为 Builder 相关 -------------------------------------------------
     * ------------------------------------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------------------------------------
     */

    /**
     * Build class used to create {@link YBannerConfigs}
     */
    public static final class BannerConfigBuilder {

        /**
         * 此Builder每个方法最终形成的Config的存储对象
         * <p>
         * 因为需要在Builder阶段，多次调用同一个或不同方法对同一个{@link BannerConfig}进行配置，
         * 因此此处用于缓存Builder每个阶段执行后的结果Config，用于下次执行时在其上继续执行，
         * 直至调用{@link #build()}方法时，
         * 会将此mConfigs传给构造的{@link YBannerConfigs}。
         */
        private SparseArray<BannerConfig> configs = new SparseArray<>();

        /**
         * 不存在或为NullBannerConfig时，返回新的BannerConfig
         */
        @NonNull
        private BannerConfig getOrCreateConfig(int bannerType) {
            // An absent key or a stored NullBannerConfig (isEnabled() true) yields a fresh
            // BannerConfig whose five fields are all at their Null constants, while an existing
            // real config is returned so successive setters build up on it. For example,
            // setIconShowConfig(5, x) followed by setFontBoldConfig(5, Bold) edits one object that
            // then holds both values. Nothing is stored here, so each caller must put the result
            // back.
            BannerConfig bannerConfig = configs.get(bannerType);
            if (bannerConfig == null || bannerConfig.isEnabled()) {
                bannerConfig = new BannerConfig();
            }
            return bannerConfig;
        }


        /**
         * @param configs the base configs in which current builder will remove or insert matched configs
         */
        private BannerConfigBuilder setConfigs(SparseArray<BannerConfig> configs) {
            this.configs = configs;
            return this;
        }

        /**
         * 设置bannerType对应的Config，如果此前未设置过，则置为默认配置
         *
         * @param bannerType banner type
         */
        public BannerConfigBuilder putDefault(int bannerType) {
            // Stores a default all-Null BannerConfig for an absent or NullBannerConfig entry, and
            // puts an existing real config back unchanged.
            BannerConfig bannerConfig = getOrCreateConfig(bannerType);
            configs.put(bannerType, bannerConfig);
            return this;
        }

        /**
         * 设置bannerType对应的Config，如果此前未设置过，则其余配置为默认值
         *
         * @param bannerType banner type
         */
        public BannerConfigBuilder setCloseShowConfig(int bannerType, CloseShowConfig config) {
            // A stored NullBannerConfig is replaced by a new BannerConfig rather than edited, so
            // the other four fields start at Null.
            BannerConfig bannerConfig = getOrCreateConfig(bannerType);
            bannerConfig.closeShowConfig = config;
            configs.put(bannerType, bannerConfig);
            return this;
        }

        /**
         * 设置bannerType对应的Config，如果此前未设置过，则其余配置为默认值
         *
         * @param bannerType banner type
         */
        public BannerConfigBuilder setContentClickConfig(int bannerType, ContentClickConfig config) {
            BannerConfig bannerConfig = getOrCreateConfig(bannerType);
            bannerConfig.contentClickConfig = config;
            configs.put(bannerType, bannerConfig);
            return this;
        }

        /**
         * 设置bannerType对应的所有Config
         *
         * @param bannerType banner type
         */
        public BannerConfigBuilder setAllConfigs(int bannerType, ContentClickConfig contentClickConfig,
                                                 CloseShowConfig closeShowConfig,
                                                 IconShowConfig iconShowConfig,
                                                 QuickCloseConfig quickCloseConfig,
                                                 FontBoldConfig fontBoldConfig) {
            // All five fields are overwritten on the fetched config, so any values set earlier for
            // this type are replaced, with null too if a null argument is passed.
            BannerConfig bannerConfig = getOrCreateConfig(bannerType);
            bannerConfig.contentClickConfig = contentClickConfig;
            bannerConfig.closeShowConfig = closeShowConfig;
            bannerConfig.iconShowConfig = iconShowConfig;
            bannerConfig.quickCloseConfig = quickCloseConfig;
            bannerConfig.fontBoldConfig = fontBoldConfig;
            configs.put(bannerType, bannerConfig);
            return this;
        }

        /**
         * 设置bannerType对应的Config，如果此前未设置过，则其余配置为默认值
         *
         * @param bannerType banner type
         */
        public BannerConfigBuilder setFontBoldConfig(int bannerType, FontBoldConfig config) {
            BannerConfig bannerConfig = getOrCreateConfig(bannerType);
            bannerConfig.fontBoldConfig = config;
            configs.put(bannerType, bannerConfig);
            return this;
        }

        /**
         * 设置bannerType对应的Config，如果此前未设置过，则其余配置为默认值
         *
         * @param bannerType banner type
         */
        public BannerConfigBuilder setIconShowConfig(int bannerType, IconShowConfig config) {
            BannerConfig bannerConfig = getOrCreateConfig(bannerType);
            bannerConfig.iconShowConfig = config;
            configs.put(bannerType, bannerConfig);
            return this;
        }

        /**
         * 设置bannerType对应的Config，如果此前未设置过，则其余配置为默认值
         *
         * @param bannerType banner type
         */
        public BannerConfigBuilder setQuickCloseConfig(int bannerType, QuickCloseConfig config) {
            BannerConfig bannerConfig = getOrCreateConfig(bannerType);
            bannerConfig.quickCloseConfig = config;
            configs.put(bannerType, bannerConfig);
            return this;
        }

        /**
         * @return constructed configs
         */
        public YBannerConfigs build() {
            // The new instance receives this builder's own map, not a copy, so setters or
            // removeConfig called on the builder after build() change what the built
            // YBannerConfigs returns, and two build() calls share one map.
            YBannerConfigs config = new YBannerConfigs();
            config.setConfigs(configs);
            return config;
        }

        /**
         * 若返回true，说明该配置存在；
         * 若返回false，说明该配置不存在
         *
         * @param bannerType banner type
         */
        public boolean hasConfig(int bannerType) {
            // Unlike YBannerConfigs.hasConfig, this counts a stored NullBannerConfig as present,
            // because only a missing key makes getConfig return null.
            return getConfig(bannerType) != null;
        }

        /**
         * Get matched config or null if not exists
         *
         * @param bannerType banner type
         * @return return null if bannerType not exists, or else the matched config
         */
        @Nullable
        public BannerConfig getConfig(int bannerType) {
            return configs.get(bannerType);
        }

        /**
         * remove the matched config
         *
         * @param bannerType banner type
         */
        public BannerConfigBuilder removeConfig(int bannerType) {
            configs.remove(bannerType);
            return this;
        }
    }

    /**
     * ------------------------------------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------------------------------------
     * --------------------------------------- 以下为 SingleYBannerConfig 相关 ---------------------------------------
     * ------------------------------------------------------------------------------------------------------------
     * ------------------------------------------------------------------------------------------------------------
     */

    /**
     * 此class记录每个子Banner的配置信息
     */
    public static class BannerConfig implements Enablable {

        /**
         * Public and mutable. The constructor sets each field to its enum's Null constant, and
         * setAllConfigs can also set a field to null.
         */
        public ContentClickConfig contentClickConfig;
        public CloseShowConfig closeShowConfig;
        public IconShowConfig iconShowConfig;
        public QuickCloseConfig quickCloseConfig;
        public FontBoldConfig fontBoldConfig;

        public BannerConfig() {
            contentClickConfig = ContentClickConfig.Null;
            closeShowConfig = CloseShowConfig.Null;
            iconShowConfig = IconShowConfig.Null;
            quickCloseConfig = QuickCloseConfig.Null;
            fontBoldConfig = FontBoldConfig.Null;
        }

        @Override
        public boolean isEnabled() {
            // Always false for a real config. YBannerConfigs.hasConfig and the builder's
            // getOrCreateConfig rely on this to tell it from NullBannerConfig.
            return false;
        }

        @Override
        public String toString() {
            // The labels use SingleYBannerConfig and m-prefixed names that differ from the actual
            // class and field names, so search logs by these labels.
            return "SingleYBannerConfig{" +
                    "mContentClickConfig=" + contentClickConfig +
                    ", mCloseShowConfig=" + closeShowConfig +
                    ", mIconShowConfig=" + iconShowConfig +
                    ", mQuickCloseConfig=" + quickCloseConfig +
                    ", mFontBoldConfig=" + fontBoldConfig +
                    '}';
        }
    }

    /**
     * Banner文字的字体粗细
     */
    public enum FontBoldConfig {
        /**
         * Null is the value the BannerConfig constructor assigns by default.
         */
        Null, Bold, Middle_Bold, Normal
    }

    /**
     * Keeps the same five Null fields as a plain BannerConfig; only isEnabled() and toString()
     * differ.
     */
    public static class NullBannerConfig extends BannerConfig {

        @Override
        public String toString() {
            return "NullSingleYBannerConfig{" +
                    "mContentClickConfig=" + contentClickConfig +
                    ", mCloseShowConfig=" + closeShowConfig +
                    ", mIconShowConfig=" + iconShowConfig +
                    ", mQuickCloseConfig=" + quickCloseConfig +
                    ", mFontBoldConfig=" + fontBoldConfig +
                    '}';
        }

        @Override
        public boolean isEnabled() {
            // Returning true marks the entry as empty: YBannerConfigs.hasConfig reports false for
            // it, and the builder swaps it for a new BannerConfig before any setter writes.
            return true;
        }
    }
}
