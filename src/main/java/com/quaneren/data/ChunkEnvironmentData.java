package com.quaneren.data;

import net.minecraft.nbt.CompoundTag;

/**
 * 청크 하나당 저장되는 환경 상태 데이터.
 * NBT(Named Binary Tag) 직렬화를 통해 월드 파일에 영구 저장됩니다.
 *
 * 수치 범위 정의 (0~100):
 *   desertificationLevel  : 0 = 무결, 100 = 완전 사막화
 *   groundwaterLevel      : 0 = 고갈,   100 = 풍부
 *   groundStability       : 0 = 붕괴,   100 = 완전 안정
 *   smogLevel             : 0 = 맑음,   100 = 치명적 스모그
 *   cropYieldModifier     : 0 = 전멸,   100 = 최대 수확량
 */
public class ChunkEnvironmentData {

    // ==================== 내부 상태 필드 ====================

    /** 이 청크에서 제거된 나무 블록 총 개수 (누적) */
    private int treesChopped = 0;

    /** 사막화 지수 : 0(무결) ~ 100(완전 사막화) */
    private int desertificationLevel = 0;

    /** 채굴된 광물 블록 개수 (누적) */
    private int oresMined = 0;

    /** 지반 안정도 : 0(붕괴 위험) ~ 100(완전 안정) */
    private int groundStability = 100;

    /** 지하수 수위 : 0(고갈) ~ 100(풍부) */
    private int groundwaterLevel = 100;

    /** 화로 가동 누적 틱 */
    private long furnaceTicksAccumulated = 0;

    /** 대기질/스모그 지수 : 0(맑음) ~ 100(치명적 스모그) */
    private int smogLevel = 0;

    /** 작물 기본 수확량 수정치 : 100 = 정상, 0 = 수확 불가 */
    private int cropYieldModifier = 100;

    /** 빙결 지수 : 0 ~ 100 */
    private int iceLevel = 0;

    // ==================== NBT 키 상수 ====================
    private static final String KEY_TREES_CHOPPED        = "trees_chopped";
    private static final String KEY_DESERTIFICATION      = "desertification";
    private static final String KEY_ORES_MINED           = "ores_mined";
    private static final String KEY_GROUND_STABILITY     = "ground_stability";
    private static final String KEY_GROUNDWATER          = "groundwater";
    private static final String KEY_FURNACE_TICKS        = "furnace_ticks";
    private static final String KEY_SMOG                 = "smog";
    private static final String KEY_CROP_YIELD           = "crop_yield";
    private static final String KEY_ICE_LEVEL            = "ice_level";

    /** dirty 플래그. 값 변경 시 true로 설정. */
    private boolean dirty = false;

    public ChunkEnvironmentData() {}

    // ==================== NBT 직렬화 ====================

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_(KEY_TREES_CHOPPED,    treesChopped);
        tag.m_128405_(KEY_DESERTIFICATION,  desertificationLevel);
        tag.m_128405_(KEY_ORES_MINED,       oresMined);
        tag.m_128405_(KEY_GROUND_STABILITY, groundStability);
        tag.m_128405_(KEY_GROUNDWATER,      groundwaterLevel);
        tag.m_128356_(KEY_FURNACE_TICKS,    furnaceTicksAccumulated);
        tag.m_128405_(KEY_SMOG,             smogLevel);
        tag.m_128405_(KEY_CROP_YIELD,       cropYieldModifier);
        tag.m_128405_(KEY_ICE_LEVEL,        iceLevel);
        return tag;
    }

    public static ChunkEnvironmentData load(CompoundTag tag) {
        ChunkEnvironmentData data = new ChunkEnvironmentData();
        data.treesChopped               = tag.m_128451_(KEY_TREES_CHOPPED);
        data.desertificationLevel       = tag.m_128451_(KEY_DESERTIFICATION);
        data.oresMined                  = tag.m_128451_(KEY_ORES_MINED);
        data.groundStability            = tag.m_128451_(KEY_GROUND_STABILITY);
        data.groundwaterLevel           = tag.m_128451_(KEY_GROUNDWATER);
        data.furnaceTicksAccumulated    = tag.m_128454_(KEY_FURNACE_TICKS);
        data.smogLevel                  = tag.m_128451_(KEY_SMOG);
        data.cropYieldModifier          = tag.m_128451_(KEY_CROP_YIELD);
        data.iceLevel                   = tag.m_128451_(KEY_ICE_LEVEL);
        return data;
    }

    // ==================== 내부 Clamp 헬퍼 ====================

    /** 모든 환경 수치를 0~100 범위로 고정하는 단일 진입점 */
    private int clamp(int value) {
        return Math.max(0, Math.min(100, value));
    }

    // ==================== Getter / Setter ====================

    public int  getTreesChopped()             { return treesChopped; }
    public void addTreesChopped(int n)        { this.treesChopped += n; }

    public int  getDesertificationLevel()     { return desertificationLevel; }
    public void setDesertificationLevel(int v){ this.desertificationLevel = clamp(v); }

    public int  getOresMined()                { return oresMined; }
    public void addOresMined(int n)           { this.oresMined += n; }

    public int  getGroundStability()          { return groundStability; }
    public void setGroundStability(int v)     { this.groundStability = clamp(v); }

    public int  getGroundwaterLevel()          { return groundwaterLevel; }
    public void setGroundwaterLevel(int v)     { this.groundwaterLevel = clamp(v); }

    public long getFurnaceTicksAccumulated()   { return furnaceTicksAccumulated; }
    public void addFurnaceTicks(long ticks)    { this.furnaceTicksAccumulated += ticks; }

    public int  getSmogLevel()                 { return smogLevel; }
    public void setSmogLevel(int v)            { this.smogLevel = clamp(v); }

    public int  getCropYieldModifier()         { return cropYieldModifier; }
    public void setCropYieldModifier(int v)    { this.cropYieldModifier = clamp(v); }

    public int  getIceLevel()                  { return iceLevel; }
    public void addIceLevel(int n)             { this.iceLevel = clamp(this.iceLevel + n); }
    public void setIceLevel(int v)             { this.iceLevel = clamp(v); }

    // ==================== Dirty 플래그 ====================

    /** 값이 변경되었을 때 호출. */
    public void setDirty()     { this.dirty = true; }
    /** dirty 플래그를 읽고 리셋. */
    public boolean isDirty()   { boolean d = dirty; dirty = false; return d; }
}
