// Stand-in for the Fragmentation library: the type its fragment helpers take. Every
// ISupportFragment here is a SupportFragment, i.e. a support-library Fragment.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
