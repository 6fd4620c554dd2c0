// Makes the Quran text resources of Surah 36 from the npm package quran-json.
// Usage: node quran-res.js <quran-json package folder> <output res folder>
// Writes xml/<name>.xml (<quran><sura index="36"><aya index="N" text="..."/>...</sura></quran>)
// and values/quran_strings.xml (the bismillah strings).
const fs = require('fs');
const path = require('path');

const [pkg, out] = process.argv.slice(2);
const SURA = 36;
const chapter = (lang, n) =>
    JSON.parse(fs.readFileSync(path.join(pkg, 'dist', 'chapters', lang || '', n + '.json'), 'utf8'));

// Resource name -> [language folder, field, bismillah string]; no language: no text in the package.
const files = [
    ['quran_uthmani', '', 'text', 'bismillah'],
    ['english_transliteration', '', 'transliteration', null],
    ['english_translation', 'en', 'translation', 'bismillahTextEngSaheeh'],
    ['eng_translation_pickthal', null, null, 'bismillahTextEngPickthal'],
    ['eng_translation_shakir', null, null, 'bismillahTextEngShakir'],
    ['eng_translation_maududi', null, null, 'bismillahTextEngMadudi'],
    ['eng_translation_daryabadi', null, null, 'bismillahTextEngDarayabadi'],
    ['eng_translation_yusufali', null, null, 'bismillahTextEngYusaf'],
    ['urdu_jalandhry', 'ur', 'translation', 'bismillahTextUrdu'],
    ['spanish_cortes_trans', 'es', 'translation', 'bismillahTextSpanishCortes'],
    ['french_trans', 'fr', 'translation', 'bismillahTextFrench'],
    ['chinese_trans', 'zh', 'translation', 'bismillahTextChinese'],
    ['persian_ghoomshei_trans', null, null, 'bismillahTextPersianGhommshei'],
    ['italian_trans', null, null, 'bismillahTextItalian'],
    ['dutch_trans_keyzer', null, null, 'bismillahTextDutchKeyzer'],
    ['indonesian_bhasha_trans', 'id', 'translation', 'bismillahTextIndonesianBahasha'],
    ['surah_yasin_hindi', null, null, 'bismillahTextHindi'],
    ['surah_yasin_malay', null, null, 'bismillahTextMalay'],
    ['surah_yasin_bengali', 'bn', 'translation', 'bismillahTextBengali'],
];

const attr = s => s.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
// A string resource also needs its apostrophes, quotes, backslashes and a leading @ or ? escaped.
const str = s => attr(s.replace(/\\/g, '\\\\').replace(/'/g, "\\'").replace(/"/g, '\\"'))
    .replace(/^([@?])/, '\\$1');

fs.mkdirSync(path.join(out, 'xml'), { recursive: true });
fs.mkdirSync(path.join(out, 'values'), { recursive: true });
const ayahCount = chapter('', SURA).total_verses;
let strings = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n';
for (const [name, lang, field, bismillah] of files) {
    const verses = field ? chapter(lang, SURA).verses : [];
    let xml = `<?xml version="1.0" encoding="utf-8"?>\n<quran>\n<sura index="${SURA}">\n`;
    for (let i = 0; i < ayahCount; i++) {
        xml += `<aya index="${i + 1}" text="${attr(field ? verses[i][field] : '')}"/>\n`;
    }
    fs.writeFileSync(path.join(out, 'xml', name + '.xml'), xml + '</sura>\n</quran>\n');
    if (bismillah) {
        const text = field ? chapter(lang, 1).verses[0][field] : '';
        strings += `<string name="${bismillah}">${str(text)}</string>\n`;
    }
}
fs.writeFileSync(path.join(out, 'values', 'quran_strings.xml'), strings + '</resources>\n');
