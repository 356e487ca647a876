/*
 * Product catalogue that pay requests read by the same index in both arrays.
 */
package hfaw.aiwan.allConfig;

public class GameConfig {
    // The products on sale, by index: price in fen (1/100 yuan) and name.
    public static final int[] dxValues = {200, 600, 1000, 2000};
    public static final String[] dxName = {"金币礼包", "复活", "解锁角色", "超值大礼包"};
}
