/*
 * Builds an Alipay client and a WeChat Pay service for each account key in PaymentProperties,
 * holds them in two maps keyed by that key (the scene), and hands them out by scene, Alipay app id
 * or WeChat merchant id. refresh fills fresh maps from the current properties and swaps both
 * references at the end, so lookups see either the old set or the new one. WeChat key paths
 * starting with "http" are downloaded to a local file first. Failed lookups log the problem and
 * return null.
 */
package com.zennerix.newidea.component.payment.config;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.zennerix.component.httpclient.utils.OkHttpUtils;
import com.github.binarywang.wxpay.config.WxPayConfig;
import com.github.binarywang.wxpay.exception.WxPayException;
import com.github.binarywang.wxpay.service.WxPayService;
import com.github.binarywang.wxpay.service.impl.WxPayServiceImpl;
import com.google.common.collect.Maps;

import java.io.File;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 支付账户管理上下文
 *
 */
public class PaymentMchConfigContext {

    private static final Logger log = LoggerFactory.getLogger(PaymentMchConfigContext.class);

    /**
     * Read on each refresh, and read directly by obtainAlipayAccount, so that lookup sees property
     * changes before any refresh does.
     */
    private final PaymentProperties properties;

    /**
     * 场景与支付宝客户端的对应关系
     */
    private Map<String, AlipayClient> alipayClientMap = Maps.newHashMap();
    /**
     * 场景与微信支付服务的对应关系
     */
    private Map<String, WxPayService> wxPayServiceMap = Maps.newHashMap();

    PaymentMchConfigContext(PaymentProperties properties) {
        this.properties = properties;
        // With false, a key file that was already downloaded is reused instead of being fetched
        // again.
        this.refresh(false);
    }

    /**
     * 获取支付账户信息
     *
     * @param scene 支付场景
     * @return 支付客户端
     */
    public AlipayClient obtainAlipayClient(String scene) {
        // Keys are those of alipayMchAccounts as of the last refresh.
        AlipayClient alipayClient = alipayClientMap.get(scene);
        if (null == alipayClient) {
            log.error("请求的场景[{}]不存在对应的支付宝商户号", scene);
        }
        return alipayClient;
    }

    /**
     * 获取商户号信息
     *
     * @param appId APPID
     * @return 商户号信息
     */
    public AlipayMchAccount obtainAlipayAccount(String appId) {
        // If several accounts share an app id, the first in map iteration order wins.
        // StringUtils.equals treats two nulls as equal, so a null appId matches an account with no
        // app id.
        for (Map.Entry<String, AlipayMchAccount> entry : this.properties.getAlipayMchAccounts().entrySet()) {
            if (StringUtils.equals(appId, entry.getValue().getAppId())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 获取微信支付使用的服务实例
     *
     * @param scene 支付场景
     * @return 微信支付服务
     */
    public WxPayService obtainWxPayService(String scene) {
        WxPayService wxPayService = wxPayServiceMap.get(scene);
        if (null == wxPayService) {
            log.error("请求的场景[{}]不存在对应的微信商户号", scene);
        } else {
            log.debug("请求的场景[{}]对应的微信商户号为[{}]", scene, wxPayService.getConfig().getMchId());
        }
        return wxPayService;
    }

    /**
     * 获取微信支付使用的服务实例
     *
     * @param mchId 商户ID
     * @return 微信支付服务
     */
    public WxPayService obtainWxPayServiceByMchId(String mchId) {
        // Linear scan over the built services. With duplicate merchant ids, the match depends on
        // HashMap iteration order.
        for (Map.Entry<String, WxPayService> entry : wxPayServiceMap.entrySet()) {
            if (StringUtils.equals(mchId, entry.getValue().getConfig().getMchId())) {
                return entry.getValue();
            }
        }
        log.warn("不存在商户ID[{}]对应的服务实例", mchId);
        return null;
    }

    /**
     * If a build throws partway through, both fields keep their previous maps. Replacing the maps
     * rather than clearing them also drops accounts that were removed from the properties.
     */
    public void refresh(boolean reloadKeypairFile) {
        Map<String, WxPayService> swapWxpayServiceMap = Maps.newHashMap();
        Map<String, AlipayClient> swapAlipayClientMap = Maps.newHashMap();

        for (Map.Entry<String, WechatMchAccount> entry : this.properties.getWechatMchAccounts().entrySet()) {
            swapWxpayServiceMap.put(entry.getKey(), build(entry.getValue(), reloadKeypairFile));
        }
        for (Map.Entry<String, AlipayMchAccount> entry : this.properties.getAlipayMchAccounts().entrySet()) {
            AlipayClient alipayClient = build(entry.getValue());
            swapAlipayClientMap.put(entry.getKey(), alipayClient);
        }

        this.wxPayServiceMap = swapWxpayServiceMap;
        this.alipayClientMap = swapAlipayClientMap;
    }

    private WxPayService build(WechatMchAccount account, boolean reloadKeypairFile) {
        WxPayConfig payConfig = new WxPayConfig();
        payConfig.setMchId(account.getMchId());
        payConfig.setMchKey(account.getMchKey());
        // Downloads the key file here when the configured path is a URL.
        payConfig.setKeyPath(get(account, reloadKeypairFile));
        // 可以指定是否使用沙箱环境
        payConfig.setNotifyUrl(account.getNotifyUrl());
        payConfig.setUseSandboxEnv(account.getSandbox());

        WxPayService wxPayService = new WxPayServiceImpl();
        wxPayService.setConfig(payConfig);
        // A null sandbox flag counts as off. The config must already be set on the service before
        // the sandbox key is fetched. On failure, the configured key stays in place.
        if (Boolean.TRUE.equals(account.getSandbox())) {
            try {
                payConfig.setMchKey(wxPayService.getSandboxSignKey());
            } catch (WxPayException e) {
                log.error("沙箱环境开启失败：" + e.getMessage(), e);
            }
        }
        return wxPayService;
    }

    /**
     * 获取密钥文件
     *
     * @param account 商户信息
     * @return 密钥文件绝对地址
     */
    private String get(WechatMchAccount account, boolean override) {
        // Any path not starting with "http", including null, is returned unchanged.
        if (!StringUtils.startsWith(account.getKeyPath(), "http")) {
            return account.getKeyPath();
        }
        File keyPairFileRoot = new File(this.properties.getKeypairPath());
        // A keypairPath that names a file is reduced to its parent directory.
        if (keyPairFileRoot.isFile()) {
            keyPairFileRoot = keyPairFileRoot.getParentFile();
        }
        // A directory that is missing or not writable also fails this check, so the working
        // directory is used instead.
        if (!keyPairFileRoot.canWrite()) {
            log.warn("配置的密钥文件存放地址[{}]无读取权限，修改存放地址为临时目录", this.properties.getKeypairPath());
            keyPairFileRoot = new File(System.getProperty("user.dir"));
        }
        // For example, the default "/opt/keypair/" and merchant id "123" give
        // "/opt/keypair/123.wst".
        String finalFilePath = keyPairFileRoot.getAbsolutePath() + File.separator + account.getMchId() + ".wst";
        File keyPairFile = new File(finalFilePath);
        // With override set, the file is downloaded again even when it exists.
        if (override || !keyPairFile.exists()) {
            OkHttpUtils.download(account.getKeyPath(), finalFilePath);
        }
        // The path is returned even when the file is missing, so the failure only shows up later
        // when the key is used.
        if (!keyPairFile.exists()) {
            log.error("密钥文件下载失败，密钥文件地址为：{}", account.getKeyPath());
        }
        return finalFilePath;
    }

    private AlipayClient build(AlipayMchAccount account) {
        // Arguments follow the positional order of DefaultAlipayClient's constructor.
        return new DefaultAlipayClient(account.getGateWayUrl(), account.getAppId(), account.getPrivateKey(),
                account.getFormat(), account.getCharset(), account.getPublicKey(), account.getSignType());
    }
}
