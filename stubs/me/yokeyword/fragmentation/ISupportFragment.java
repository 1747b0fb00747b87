package me.yokeyword.fragmentation;

/**
 * Stand-in for the Fragmentation library: the type its fragment helpers take. Every
 * ISupportFragment here is a {@link SupportFragment}, i.e. a support-library Fragment.
 */
public interface ISupportFragment {
}
