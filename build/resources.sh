#!/usr/bin/env bash
# Android build steps that Maven lacks, run by exec-maven-plugin in generate-sources:
# unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes),
# then compiles src/main/res with the AARs' res through aapt1 into target/ems.ap_ (read by
# Robolectric, see src/test/resources/com/android/tools/test_config.properties) and the
# libraries' R classes. The app keeps its own src/main/java/ser/dhanu/sec/evm/R.java; the build
# fails when aapt gives one of its names another id (res/values/public.xml pins them).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_args=()
packages=()
unpack() { # $1 = aar, $2 = classes dir
    local dir="$T/aar/$(basename "$1" .aar)"
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ "$2" = "$T/classes" ]; then
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}

main_aars=$(tr ':' '\n' < "$T/aar-main.txt")
for aar in $main_aars; do unpack "$aar" "$T/classes"; done
for aar in $(tr ':' '\n' < "$T/aar-test.txt"); do
    grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/ems.ap_" --output-text-symbols "$T"

rm "$T/generated-sources/r/ser/dhanu/sec/evm/R.java"
# Every name that R.java and aapt both define must have the same id.
awk '
    FNR == NR { if ($1 == "int") ids[$2 "." $3] = $4; next }
    /static final class/ { type = $5 }
    match($0, /int [A-Za-z0-9_]+=0x[0-9a-f]+/) {
        split(substr($0, RSTART + 4, RLENGTH - 4), kv, "=")
        key = type "." kv[1]
        if ((key in ids) && ids[key] != kv[2]) { print "R.java " key "=" kv[2] " but aapt gave " ids[key]; bad = 1 }
    }
    END { exit bad }
' "$T/R.txt" src/main/java/ser/dhanu/sec/evm/R.java
