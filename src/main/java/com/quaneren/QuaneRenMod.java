/*
 * Forge mod entry point: the constructor creates one instance of each tracker, event handler and
 * system class and registers it on the shared Forge event bus, so each receives the game events it
 * subscribes to, then logs that setup finished.
 */
package com.quaneren;

import com.mojang.logging.LogUtils;
import com.quaneren.data.LoadedChunkTracker;
import com.quaneren.event.AcidRainEvents;
import com.quaneren.event.BlockBreakEvents;
import com.quaneren.event.ChunkLoadEvents;
import com.quaneren.event.EnvironmentWarningEvents;
import com.quaneren.event.FurnaceTickEvents;
import com.quaneren.event.SleepGuiltEvents;
import com.quaneren.system.CropYieldSystem;
import com.quaneren.system.EnvironmentTickManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Forge finds and constructs this class by this annotation, whose value is the MOD_ID constant.
 */
@Mod(QuaneRenMod.MOD_ID)
public class QuaneRenMod {

    public static final String MOD_ID = "quaneren";
    /**
     * Public and static, so any class can log through this one logger.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public QuaneRenMod() {
        // 로드된 청크 추적기
        MinecraftForge.EVENT_BUS.register(new LoadedChunkTracker());

        // 환경 변화 시스템 이벤트 핸들러 등록
        MinecraftForge.EVENT_BUS.register(new BlockBreakEvents());
        MinecraftForge.EVENT_BUS.register(new FurnaceTickEvents());
        MinecraftForge.EVENT_BUS.register(new ChunkLoadEvents());

        // 산성비 및 환경 경고 시스템
        MinecraftForge.EVENT_BUS.register(new AcidRainEvents());
        MinecraftForge.EVENT_BUS.register(new EnvironmentWarningEvents());

        // 수면 자책감 시스템
        MinecraftForge.EVENT_BUS.register(new SleepGuiltEvents());

        // 주기적 환경 지표 변화
        MinecraftForge.EVENT_BUS.register(new EnvironmentTickManager());

        // 작물 수확량 시스템
        MinecraftForge.EVENT_BUS.register(new CropYieldSystem());

        // This line runs only after every registration call above has returned.
        LOGGER.info("[QuaneRen] 환경 변화 시스템 초기화 완료");
    }
}
