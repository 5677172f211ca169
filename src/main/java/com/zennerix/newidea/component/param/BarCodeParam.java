/*
 * Holds the settings for rendering one barcode: its content, where the image goes and how it is
 * drawn. Each constructor validates its inputs and then calls initBean, which sets defaults of
 * module width 2.0, height 10, PNG output, human-readable text at the bottom and Code 128. Setters
 * then override those defaults. The path constructor makes sure the file exists through FileUtils
 * and opens a FileOutputStream on it, while the stream constructor leaves the path null.
 */
package com.zennerix.newidea.component.param;

import com.zennerix.newidea.component.config.BarCodeTypeEnum;
import com.zennerix.newidea.component.config.ImageTypeEnum;
import com.zennerix.newidea.component.tools.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.lang.StringUtils;
import org.krysalis.barcode4j.HumanReadablePlacement;

public class BarCodeParam {

    /**
     * Upper bound on message length, enforced by both constructors; a 12,801-character message is
     * rejected, while 12,800 is accepted.
     */
    private int DEFAULT_MAX_LENGTH = 12800;

    /** 条形码信息 */
    private String message;

    /** 条形码存放路径 */
    private String barCodeImagePath;

    /** 条形码输出流 */
    private OutputStream barCodeOutputStream;

    /** 条形码类型 */
    private BarCodeTypeEnum barCodeTypeEnum;

    /** 条形码图片类型 */
    private ImageTypeEnum barCodeImageType;

    /** 条形码模块宽度 */
    private double width;

    /** 条形码高度 */
    private int height;

    /** 参数放置位置, 默认底部 */
    private HumanReadablePlacement position;

    public BarCodeParam(String barCodeImagePath, String message) throws IOException {
        if (StringUtils.isEmpty(barCodeImagePath)) {
            throw new IllegalArgumentException("条形码存放路径不能为空");
        }

        // The target file must exist or be creatable before any stream is opened; a false result
        // is reported as an IOException rather than an argument error.
        boolean isCreate = FileUtils.checkAndCreateFile(barCodeImagePath);
        if (!isCreate) {
            throw new IOException("创建文件夹路径下文件失败");
        }

        // This check runs after the file step, so an empty or too-long message is only rejected
        // once the file has already been checked or created.
        if (StringUtils.isEmpty(message) || message.length() > DEFAULT_MAX_LENGTH) {
            throw new IllegalArgumentException("条形码内容不能为空或超过最大值");
        }

        // The stream is opened only after every check has passed.
        OutputStream outputStream = new FileOutputStream(barCodeImagePath);
        this.barCodeImagePath = barCodeImagePath;
        initBean(outputStream, message);
    }

    /**
     * When this constructor is used, barCodeImagePath stays null and getBarCodeImagePath returns
     * null.
     */
    public BarCodeParam(OutputStream outputStream, String message) {
        if (null == outputStream) {
            throw new IllegalArgumentException("输出流不能为空");
        }

        if (StringUtils.isEmpty(message) || message.length() > DEFAULT_MAX_LENGTH) {
            throw new IllegalArgumentException("条形码内容不能为空或超过最大值");
        }
        initBean(outputStream, message);
    }

    /** 初始化属性 */
    private void initBean(OutputStream outputStream, String message) {
        // 模块宽度
        width = 2.0;
        // 模块高度
        height = 10;
        // 默认图片输出类型
        barCodeImageType = ImageTypeEnum.PNG;
        // 默认位置
        position = HumanReadablePlacement.HRP_BOTTOM;
        // 默认条形码 128类型
        barCodeTypeEnum = BarCodeTypeEnum.BARCODE128;

        this.message = message;
        this.barCodeOutputStream = outputStream;
    }

    public String getMessage() {
        return message;
    }

    public String getBarCodeImagePath() {
        return barCodeImagePath;
    }

    public OutputStream getBarCodeOutputStream() {
        return barCodeOutputStream;
    }

    /** 获取条形码类型 */
    public BarCodeTypeEnum getBarCodeTypeEnum() {
        return barCodeTypeEnum;
    }

    /** 设置条形码类型 */
    public void setBarCodeTypeEnum(BarCodeTypeEnum barCodeTypeEnum) {
        // Checks the length of the message already held: "1234567" (7 characters) passes for EAN,
        // while "123456" throws and the previous type is kept.
        if (BarCodeTypeEnum.EAN.equals(barCodeTypeEnum)) {
            if (message.length() < 7 || message.length() > 8) {
                throw new IllegalArgumentException("EAN码内容长度必须7-8个字符");
            }
        } else if (BarCodeTypeEnum.UPCA.equals(barCodeTypeEnum)) {
            // UPCA accepts 11 or 12 characters, for example "12345678901". Every other type is
            // stored without a length check.
            if (message.length() < 11 || message.length() > 12) {
                throw new IllegalArgumentException("UCP码内容长度必须11-12个字符");
            }
        }

        this.barCodeTypeEnum = barCodeTypeEnum;
    }

    public ImageTypeEnum getBarCodeImageType() {
        return barCodeImageType;
    }

    /**
     * This and the setters below store their value without any validation.
     */
    public void setBarCodeImageType(ImageTypeEnum barCodeImageType) {
        this.barCodeImageType = barCodeImageType;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public HumanReadablePlacement getPosition() {
        return position;
    }

    public void setPosition(HumanReadablePlacement position) {
        this.position = position;
    }
}
