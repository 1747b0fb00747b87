#!/usr/bin/env bash
# Build step called from pom.xml (maven-antrun-plugin).
#   aapt.sh BASEDIR TARGET FRAMEWORK_RES   unpacks the AARs that Maven copied to TARGET/aars into
#                                          TARGET/classes and runs Debian's aapt once over the app's
#                                          res/ and every AAR's res/, writing R.java files to
#                                          TARGET/generated-sources/r and TARGET/resources.ap_.
#   aapt.sh --test TARGET                  unpacks the test AARs (TARGET/test-aars) into
#                                          TARGET/test-classes.
set -euo pipefail

extract() { # $1 jar, $2 output dir; a jar that holds only META-INF is no error
    unzip -qo "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
}

unpack() { # $1 aar dir, $2 classes output dir
    local aar out name
    mkdir -p "$2" "$1/../unpacked"
    for aar in $(ls "$1"/*.aar 2>/dev/null | sort); do
        name=$(basename "$aar" .aar)
        out="$1/../unpacked/$name"
        if [ ! -d "$out" ]; then
            mkdir -p "$out"
            unzip -qo "$aar" -d "$out"
        fi
        [ -f "$out/classes.jar" ] && extract "$out/classes.jar" "$2"
        if [ -d "$out/libs" ]; then
            for jar in "$out"/libs/*.jar; do
                [ -f "$jar" ] && extract "$jar" "$2"
            done
        fi
    done
    return 0
}

if [ "$1" = "--test" ]; then
    unpack "$2/test-aars" "$2/test-classes"
    exit 0
fi

base=$1 target=$2 framework=$3
unpack "$target/aars" "$target/classes"

args=(-S "$base/src/main/res")
packages=()
for aar in $(ls "$target"/aars/*.aar 2>/dev/null | sort); do
    out="$target/unpacked/$(basename "$aar" .aar)"
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        args+=(-S "$out/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
        packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${args[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
